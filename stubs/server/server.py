#!/usr/bin/env python3
"""Stand-in for GazaMaps' web API (the PHP backend, which can't be had here).

Serves the categories and places in data.json beside it, as the app parses them: {"GazaMap": [...]}.
  /api/getAllCategory.php                          all categories
  /api/getAllPalce.php                             all places
  /api.php?cat_id=N                                the places of category N
  /api/getNearPlace.php?longitude=X&latitude=Y     the places within 500 m of that point
  /upload/category/<file>, /upload/thumbs/<file>   the images under upload/
Run: python3 stubs/server/server.py [port]   (default 8765, on localhost)
"""
import json, math, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
NEAR_METERS = 500


def meters(lat1, lon1, lat2, lon2):
    """Great-circle distance on the earth's mean radius."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        places = DATA["places"]
        try:
            if url.path == "/api/getAllCategory.php":
                return self.send_json(DATA["categories"])
            if url.path == "/api/getAllPalce.php":
                return self.send_json(places)
            if url.path == "/api.php":
                return self.send_json([p for p in places if p["cid"] == int(query["cat_id"])])
            if url.path == "/api/getNearPlace.php":
                lat, lon = float(query["latitude"]), float(query["longitude"])
                return self.send_json([p for p in places if meters(lat, lon, float(p["latitude"]), float(p["longitude"])) <= NEAR_METERS])
        except (KeyError, ValueError):
            return self.send_error(400, "missing or bad parameter")
        folder, _, name = url.path.rpartition("/")
        image = os.path.join(HERE, "upload", os.path.basename(folder), os.path.basename(name))
        if folder in ("/upload/category", "/upload/thumbs") and os.path.isfile(image):
            with open(image, "rb") as f:
                return self.send_body(f.read(), "image/png")
        self.send_error(404)

    def send_json(self, entries):
        self.send_body(json.dumps({"GazaMap": entries}, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def send_body(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        sys.stderr.write("stand-in server: " + format % args + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("stand-in server on localhost:%d" % port, flush=True)
    server.serve_forever()
