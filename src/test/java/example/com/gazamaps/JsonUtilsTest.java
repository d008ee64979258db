package example.com.gazamaps;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonUtilsTest extends Harness {

    @Test
    public void getJSONStringReturnsTheServedBodyAndNullWhereNothingListens() {
        assertTrue(JsonUtils.getJSONString(Constant.CATEGORY_URL).startsWith("{\"GazaMap\": [{\"cid\": 1,"));
        // Nothing listens on port 1, so the IOException branch answers null.
        assertNull(JsonUtils.getJSONString("http://localhost:1/api/getAllCategory.php"));
    }
}
