#!/usr/bin/env python3
"""Stand-in for the car-wash shop's server, which can't be had here.

It listens on 127.0.0.1 port 443, over HTTPS with the certificate and key in stubs/server.pem
(made for api.storefront.example; stubs/server.p12 holds the same pair for the JVM), and answers
the app's one endpoint, /mobile/StoreJson.ashx: a form-encoded POST whose "message" names the
operation (see DataPackage), answered with the JSON that DataParse reads, computed from a data
file (stubs/store_data.json, or the path given as the first argument). Wash cards that are used
stay used until the stand-in stops; the file is not written. A GET of /img/<file> answers a
picture kept in stubs/ (the shops' shop_img points here).

    python3 stubs/store_server.py [data.json]
"""
import json
import os
import ssl
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))

ERROR_TOKEN = 2001
ERROR_LOGIN = 10001
ERROR_SHOP = 10002
ERROR_UNKNOWN = 1001
ERROR_NO_CARD = 1000501
ERROR_CARD_USED = 1000502


def page(orders, form):
    size = int(form.get("page_size", "10"))
    index = int(form.get("page_index", "1"))
    return orders[(index - 1) * size:index * size]


def find_card(shop, form):
    for card in shop["wash_cards"]:
        if card["verify_code"] == form.get("verify_code"):
            return card
    return None


def answer(data, form, host):
    """The reply to one request, as a dict."""
    if not form.get("token"):
        return {"error": ERROR_TOKEN}
    message = form.get("message")
    if message == "10001":
        for account in data["accounts"]:
            if account["account"] == form.get("account") and account["password"] == form.get("password"):
                return {"error": 0, "shop_id": account["shop_id"]}
        return {"error": ERROR_LOGIN}

    shop = data["shops"].get(form.get("shop_id", ""))
    if shop is None:
        return {"error": ERROR_SHOP}
    if message == "20001":
        return {"error": 0, "shop_img": "https://%s/img/%s" % (host, shop["shop_img"]),
                "shop_name": shop["shop_name"], "shop_rank": shop["shop_rank"],
                "shop_order_count": len(shop["free_orders"]) + len(shop["zhekou_orders"]),
                "shop_address": shop["shop_address"]}
    if message == "20002":
        return {"error": 0, "month_quota": shop["month_quota"], "order_list": page(shop["free_orders"], form)}
    if message == "20003":
        return {"error": 0, "shop_id": int(form["shop_id"]), "order_list": page(shop["zhekou_orders"], form)}
    if message == "20004":
        return {"error": 0, "waiting_amount": shop["ticket_waiting_amount"] + shop["free_waiting_amount"],
                "ticket_waiting_amount": shop["ticket_waiting_amount"],
                "free_waiting_amount": shop["free_waiting_amount"], "closed_amount": shop["closed_amount"]}
    if message in ("20005", "20006"):
        card = find_card(shop, form)
        if card is None:
            return {"error": ERROR_NO_CARD}
        if card["used"]:
            return {"error": ERROR_CARD_USED}
        if message == "20006":
            card["used"] = True
            return {"error": 0}
        return {"error": 0, "order_info": card["order_info"]}
    return {"error": ERROR_UNKNOWN}


class Handler(BaseHTTPRequestHandler):
    data = None

    def do_POST(self):
        if self.path.split("?")[0] != "/mobile/StoreJson.ashx":
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {key: values[0] for key, values in parse_qs(body).items()}
        reply = json.dumps(answer(self.data, form, self.headers.get("Host", "127.0.0.1")),
                           ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def do_GET(self):
        name = os.path.basename(self.path)
        path = os.path.join(HERE, name)
        if not self.path.startswith("/img/") or not name.endswith(".png") or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            picture = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(picture)))
        self.end_headers()
        self.wfile.write(picture)


def main():
    path = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "store_data.json")
    with open(path, encoding="utf-8") as f:
        Handler.data = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(os.path.join(HERE, "server.pem"))
    server.socket = tls.wrap_socket(server.socket, server_side=True)
    print("store server on https://127.0.0.1:443, data %s" % path)
    server.serve_forever()


if __name__ == "__main__":
    main()
