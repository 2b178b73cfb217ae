#!/usr/bin/env python3
"""Stand-in for the MelteTo shop back-end server (replaces the shop's API host behind the app's
`base_app_url`): the form-encoded `POST api` actions (JSON bodies {action, applicationKey, params} too,
as the kiosk sends them) and the `rest/v2/customer/...` endpoints, computed from seed.json and the state
kept while it runs. Payment processors are billing stand-ins: every payment stays unpaid until a test
marks it paid. Facebook/Google sign-in only checks the id it is given.

Start:  python3 stubs/server/shop_server.py [--port 8089] [--seed FILE]   (listens on 127.0.0.1)
Test hooks, called only by tests (form or JSON body):
  POST /test/set-payment-paid  orderId= | uniqId= | tranId=   marks that payment paid
  POST /test/set-order-status  orderId= status=               moves an order to another status
  GET  /test/verification-code?email=                          pending e-mail code and verification token
  POST /test/reset                                             back to the seed state
"""
import argparse
import copy
import email.parser
import email.policy
import json
import math
import os
import random
import re
import signal
import string
import threading
from collections import defaultdict
from datetime import date, datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

LOCK = threading.RLock()
DB = {}
BASE = "http://127.0.0.1:8089/"
SEED_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
CONTROLLED_TYPES = ("alcohol", "tobacco")
SALE_TYPES = ("FIXED_DISCOUNT", "PERCENT", "QUANTITY")
FINAL_STATUSES = ("delivered", "picked_up", "canceled")


class ApiError(Exception):
    def __init__(self, code, message, status=400):
        super().__init__(message)
        self.code, self.message, self.status = code, message, status


def fail(code, message, status=400):
    raise ApiError(code, message, status)


# ---------------------------------------------------------------- values and requests

def num(value, default=0.0):
    try:
        return float(value)
    except (TypeError, ValueError):
        return default


def integer(value, default=0):
    try:
        return int(float(value))
    except (TypeError, ValueError):
        return default


def truthy(value):
    return str(value).lower() in ("1", "true", "yes", "on")


def money(value):
    return round(value + 1e-9, 2)


def fmt(value):
    return "%.2f" % money(value)


def as_list(value):
    if value is None or value == "":
        return []
    if isinstance(value, list):
        return value
    if isinstance(value, dict):
        return [value[k] for k in sorted(value, key=lambda k: (len(k), k))]
    return [value]


def qty_text(value):
    return ("%g" % value) if value == int(value) else ("%.3f" % value).rstrip("0")


def new_id():
    DB["next"] += 1
    return str(DB["next"])


def new_token(size=32):
    return "".join(random.choice(string.ascii_letters + string.digits) for _ in range(size))


def put_pair(root, key, value):
    """Stores `a[b][c]=v` the way PHP reads it (text after a closing bracket is ignored, `[]` appends,
    a repeated key becomes a list)."""
    match = re.match(r"([^\[\]]+)((?:\[[^\]]*\])*)", key)
    if not match:
        return
    parts = [match.group(1)] + re.findall(r"\[([^\]]*)\]", match.group(2))
    node = root
    for part in parts[:-1]:
        part = part or str(len(node))
        if not isinstance(node.get(part), dict):
            node[part] = {}
        node = node[part]
    leaf = parts[-1] or str(len(node))
    if leaf in node:
        old = node[leaf]
        node[leaf] = (old if isinstance(old, list) else [old]) + [value]
    else:
        node[leaf] = value


def nested(pairs):
    root = {}
    for key, value in pairs:
        put_pair(root, key, value)
    return root


class Ctx:
    def __init__(self, req, headers, files=None, query=None):
        self.req = req
        self.p = req.get("params") if isinstance(req.get("params"), dict) else {}
        self.headers = headers
        self.files = files or {}
        self.query = query or {}
        auth = headers.get("Authorization") or ""
        bearer = auth[7:].strip() if auth.startswith("Bearer ") else ("" if auth.startswith("Basic ") else auth.strip())
        self.token = str(self.p.get("token") or "") or (bearer if bearer not in ("", "null") else "")

    def get(self, name, default=None):
        value = self.p.get(name)
        return default if value is None or value == "" else value

    def need(self, *names):
        for name in names:
            if self.get(name) is None:
                fail("missing-parameter", "Parameter '%s' is required" % name)
        return [self.get(name) for name in names]


# ---------------------------------------------------------------- seed and state

def load_seed(path):
    with open(path, encoding="utf-8") as handle:
        return json.loads(handle.read().replace("{base}", BASE))


def reset_state(path):
    seed = load_seed(path)
    users = {}
    for raw in seed.get("users", []):
        user = dict(raw, phones=[raw["phone"]] if raw.get("phone") else [], oauth={}, code=None,
                    verificationToken=None, registrationDate="2024-01-15 10:00:00", image="",
                    addresses=copy.deepcopy(raw.get("addresses", [])), cards=copy.deepcopy(raw.get("cards", [])))
        users[user["id"]] = user
    DB.clear()
    DB.update(seed=seed, path=path, next=2000, users=users, tokens={}, carts={}, orders={}, ebt_sessions={},
              ebt_trans={}, media={},
              stores={s["id"]: s for s in seed["stores"]},
              products={p["id"]: p for p in seed["products"]},
              depts={d["id"]: d for d in seed["departments"]},
              cats={c["id"]: dict(c, departmentId=d["id"]) for d in seed["departments"] for c in d["categories"]},
              gift_cards={g["id"]: dict(g) for g in seed.get("giftCards", [])})
    DB["sp"] = {sp_id(s["id"], p): (s, p) for s in seed["stores"] for p in seed["products"] if sells(s, p)}


def partner():
    return DB["seed"]["partner"]


def find_store(store_id):
    store = DB["stores"].get(str(store_id or ""))
    if store is None:
        fail("store-not-found", "Store not found", 404)
    return store


def sp_id(store_id, product):
    """Products are sold per store: a store product id joins the store and catalogue ids."""
    return store_id + product["id"]


def resolve(store_product_id, store=None):
    entry = DB["sp"].get(str(store_product_id or ""))
    if entry is None or (store is not None and entry[0] is not store):
        fail("product-not-found", "Product not found", 404)
    return entry


def dept_of(product):
    return DB["cats"][product["cat"]]["departmentId"]


def sells(store, product, mode=None):
    if store.get("departments") and dept_of(product) not in store["departments"]:
        return False
    return mode is None or mode not in ("delivery", "pickup", "shipping", "kiosk") or mode in product.get("modes", [mode])


def in_stock(product):
    return product.get("inStock", True)


def currency_symbol():
    return partner()["currencySymbol"]


# ---------------------------------------------------------------- sessions

def session(ctx, required=True, user_only=False):
    sess = DB["tokens"].get(ctx.token) if ctx.token else None
    if sess is None:
        if required:
            fail("user-not-defined", "User is not defined, please sign in again", 401)
        return None
    if user_only and sess["kind"] != "user":
        fail("guest-access", "Please sign in to use this feature", 403)
    return sess


def owner_key(sess):
    return "%s:%s" % (sess["kind"], sess["id"])


def owner_of(ctx):
    sess = session(ctx, required=False)
    return owner_key(sess) if sess else None


def current_user(ctx):
    return DB["users"][session(ctx, user_only=True)["id"]]


def issue_token(kind, ident):
    token = new_token()
    DB["tokens"][token] = {"kind": kind, "id": ident}
    return token


def login_data(user, token=None):
    data = {"token": token, "roles": ["customer"], "userId": int(user["id"]), "userEmail": user["email"],
            "keepAliveTime": 2592000, "verification_token": None}
    if not user["verified"]:
        data["verification_token"] = user["verificationToken"]
    return data


def start_verification(user):
    user["verificationToken"] = new_token(24)
    user["code"] = "".join(random.choice(string.digits) for _ in range(partner().get("codeLength", 6)))


def profile(user):
    return {"registrationDate": user["registrationDate"], "email": user["email"], "isActive": 1 if user["verified"] else 0,
            "isSubscribedToNewsletter": bool(user.get("subscribed")), "firstName": user["firstName"],
            "lastName": user["lastName"], "phones": user["phones"], "salutation": user.get("salutation") or "",
            "image": user.get("image") or "", "membershipId": user.get("membershipId") or "",
            "systemNotificationsMethods": user.get("notificationMethods", [])}


def new_user(address, password, first, last, **extra):
    user = dict({"id": new_id(), "email": address.strip(), "password": password, "firstName": first, "lastName": last,
                 "phones": [], "salutation": "", "verified": True, "membershipId": "", "subscribed": False,
                 "notificationMethods": ["push"], "oauth": {}, "addresses": [], "cards": [], "image": "", "code": None,
                 "verificationToken": None, "registrationDate": datetime.now().strftime("%Y-%m-%d %H:%M:%S")}, **extra)
    DB["users"][user["id"]] = user
    return user


def user_by_email(address):
    address = (address or "").strip().lower()
    return next((u for u in DB["users"].values() if u["email"].lower() == address), None)


# ---------------------------------------------------------------- stores, periods, catalogue

def distance_km(store, lat, lon):
    la1, lo1, la2, lo2 = map(math.radians, (num(store["latitude"]), num(store["longitude"]), lat, lon))
    hav = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(hav))


def location(ctx):
    loc = ctx.get("location") or {}
    lat, lon = loc.get("latitude"), loc.get("longitude")
    if lat in (None, "", "null") or lon in (None, "", "null"):
        return None
    return num(lat), num(lon)


def store_modes(store, loc=None):
    modes = list(store["modes"])
    if "delivery" in modes and loc and distance_km(store, *loc) > store.get("deliveryRadiusKm", 0):
        modes.remove("delivery")
    return modes


def hours(store, day):
    start, end = (datetime.strptime(store["hours"][k], "%H:%M").time() for k in ("start", "end"))
    return datetime.combine(day, start), datetime.combine(day, end)


def open_now(store):
    now = datetime.now()
    if now.weekday() in store.get("closedWeekdays", []):
        return False
    start, end = hours(store, now.date())
    return start <= now <= end


def periods(store):
    now, slot = datetime.now(), timedelta(minutes=store.get("slotMinutes", 60))
    earliest = now + timedelta(minutes=store.get("leadMinutes", 60))
    result = []
    for offset in range(store.get("periodDays", 4)):
        day = date.today() + timedelta(days=offset)
        if day.weekday() in store.get("closedWeekdays", []):
            continue
        start, end = hours(store, day)
        slots = []
        while start + slot <= end:
            if start >= earliest:
                slots.append({"startTime": start.strftime("%H:%M"), "endTime": (start + slot).strftime("%H:%M")})
            start += slot
        result.append({"date": day.isoformat(), "oneHourPeriods": slots})
    return result


def check_period(store, day, start, end):
    for period in periods(store):
        if period["date"] == day and {"startTime": start, "endTime": end} in period["oneHourPeriods"]:
            return
    fail("period-not-available", "The selected time is not available, please choose another one")


def store_settings(store):
    settings = copy.deepcopy(DB["seed"]["storeSettings"])
    settings.update(copy.deepcopy(store.get("settings", {})))
    settings.update(currencySymbol=currency_symbol(), currency=partner()["currency"])
    return settings


def country(store):
    return next(c for c in DB["seed"]["countries"] if c["id"] == store["countryId"])


def store_model(store, loc=None):
    settings = store_settings(store)
    modes = store_modes(store, loc)
    items = [p for p in DB["products"].values() if sells(store, p)]
    store_type = next(t for t in DB["seed"]["storeTypes"] if t["id"] == store["typeId"])
    work = [{"weekday": str(d + 1), "startTime": store["hours"]["start"], "endTime": store["hours"]["end"]}
            for d in range(7) if d not in store.get("closedWeekdays", [])]
    return {"appearanceHeader": settings["appearanceHeader"], "appearanceTheme": settings["appearanceTheme"],
            "id": store["id"], "logo": "", "mobileListLogo": "", "mobileHeaderLogo": "", "mobileHeaderBgImage": "",
            "card_background": "", "title": store["title"], "description": store["description"],
            "address": store["address"], "email": store["email"], "phones": store["phones"],
            "latitude": store["latitude"], "longitude": store["longitude"], "status": store["status"],
            "availability": ["open"] if open_now(store) else ["closed"], "type": store_type,
            "deliveryInfo": store.get("deliveryInfo"), "hideStoreAddress": "0",
            "minimumOrderTotalPrice": store.get("minimumOrderTotalPrice", "0.00"),
            "isPickupAvailable": int("pickup" in modes), "isDeliveryAvailable": int("delivery" in modes),
            "isShippingAvailable": int("shipping" in modes), "workPeriods": work,
            "partner": {"id": partner()["id"], "name": partner()["name"]}, "currency": partner()["currency"],
            "currencySymbol": currency_symbol(), "distance": round(distance_km(store, *loc), 2) if loc else None,
            "availableModes": modes, "hasSale": any(p.get("discount") for p in items),
            "hasFeatured": any("featured" in p.get("tags", []) for p in items),
            "hasSeasonal": any("seasonal" in p.get("tags", []) for p in items)}


def sale_price(product):
    discount, price = product.get("discount") or {}, product["price"]
    if discount.get("type") == "FIXED_DISCOUNT":
        return fmt(max(price - num(discount["value"]), 0))
    if discount.get("type") == "PERCENT":
        return fmt(price * (1 - num(discount["value"]) / 100))
    return None


def discount_dates():
    return (date.today() - timedelta(days=7)).isoformat(), (date.today() + timedelta(days=30)).isoformat()


def gift_product(store_id, discount):
    gift = DB["products"].get(discount.get("storeProductId"))
    return {"id": sp_id(store_id, gift), "title": gift["title"], "image": ""} if gift else None


def discount_model(store_id, product, v2):
    """NewDiscountModel (v2 ProductModel) or DiscountModel (cart lines, recognize-product)."""
    discount = product.get("discount")
    if not discount:
        return {"exist": False if v2 else 0, "type": "none"}
    start, finish = discount_dates()
    gift = gift_product(store_id, discount)
    settings = {"minAmount": discount.get("min"), "productAmount": discount.get("productAmount"),
                "storeProductId": gift["id"] if gift else discount.get("storeProductId"), "storeProduct": gift}
    if gift:
        settings["store_products"] = [product_model(store_id, DB["products"][discount["storeProductId"]], None, False)]
    elif discount.get("storeProductId") == "Same":
        settings["store_products"] = [product_model(store_id, product, None, False)]
    if discount["type"] == "QUANTITY":
        settings["amount"] = ({"min": discount["min"], "product": sp_id(store_id, product), "quantity": discount["min"]}
                              if v2 else discount["min"])
    elif v2 and discount.get("productAmount"):
        settings["amount"] = {"min": discount["min"], "product": discount["productAmount"], "quantity": discount["min"]}
    return {"exist": True if v2 else 1, "title": discount["title"], "type": discount["type"], "start": start,
            "finish": finish, "storeId": store_id, "value": discount.get("value"), "settings": settings,
            "linkedProduct": gift["id"] if gift else None}


def discount_kind(product):
    discount = product.get("discount")
    if not discount:
        return "none"
    return "sale" if discount["type"] in SALE_TYPES else "gift"


def product_settings(product):
    qty = product.get("qty", {"initial": "1", "min": "1", "max": "50", "step": "1"})
    return {"approxWeight": product.get("approxWeight"), "qty": qty, "weight": product.get("weight")}


def recognize_settings(product):
    qty, weight = product_settings(product)["qty"], product.get("weight") or {}
    return {"quantityInitial": qty.get("initial"), "quantityStep": qty.get("step"), "quantityMin": qty.get("min"),
            "quantityMax": qty.get("max"), "weightInitial": weight.get("initial"), "weightMin": weight.get("min"),
            "weightMax": weight.get("max"), "weightStep": weight.get("step"), "approxWeight": product.get("approxWeight")}


def category_model(cat_id, store=None, mode=None):
    cat = DB["cats"][cat_id]
    count = None
    if store is not None:
        count = sum(1 for p in DB["products"].values() if p["cat"] == cat_id and sells(store, p, mode) and in_stock(p))
    return {"id": cat_id, "title": cat["title"], "entity": "category", "entity_id": cat_id,
            "action": {"type": "filter", "filter": {"category_id": cat_id}}, "departmentId": cat["departmentId"],
            "productQuantity": count, "sortOrder": "0"}


def department_model(dept, store=None, mode=None):
    count = None
    if store is not None:
        count = sum(1 for p in DB["products"].values() if dept_of(p) == dept["id"] and sells(store, p, mode) and in_stock(p))
    return {"id": dept["id"], "type": "department", "title": dept["title"], "icon": "", "image": "", "appIcon": "",
            "filter": {"department_id": dept["id"]}, "displaySalesWidget": 1, "productQuantity": count}


def store_departments(store, mode=None):
    depts = [d for d in DB["seed"]["departments"] if not store.get("departments") or d["id"] in store["departments"]]
    return [department_model(d, store, mode) for d in sorted(depts, key=lambda d: -d["sortOrder"])]


def modification_groups(product):
    return [dict(g, show_images=0, items=[dict(i, price=i["price_change"], image="") for i in g["items"]],
                 relationships=None) for g in product.get("modifications", [])]


def cart_quantities(owner, store_id, product_id):
    cart = DB["carts"].get(owner) if owner else None
    if not cart or cart["storeId"] != store_id:
        return 0, 0
    lines = [l for l in cart["lines"] if l["productId"] == product_id]
    full = sum(l["qty"] for l in lines)
    return (lines[0]["qty"] if len(lines) == 1 else full), full


def product_model(store_id, product, owner, full=True):
    qty, qty_full = cart_quantities(owner, store_id, product["id"])
    model = {"id": sp_id(store_id, product), "image": product.get("image", ""), "nutritionImage": "",
             "additionalImages": product.get("additionalImages", []),
             "price": fmt(product["price"]), "price_units": product["unit"], "price_units_localizable": product["unit"],
             "sale_price": sale_price(product), "title": product["title"], "description": product.get("desc", ""),
             "ingridents": product.get("ingredients", ""), "volume": product.get("volume"),
             "volume_units": product.get("volumeUnits"), "volume_units_localizable": product.get("volumeUnits"),
             "has_modifications": bool(product.get("modifications")), "show_modification": bool(product.get("modifications")),
             "modification_icon": "", "qty_in_pack": product.get("qtyInPack", "1"),
             "cart": {"qty": qty_text(qty), "qty_full": qty_text(qty_full)},
             "category": category_model(product["cat"]),
             "brand": {"id": product.get("brand", ""), "title": product.get("brand", "")},
             "discount_type": discount_kind(product), "displayed_value_for_price": product["unit"],
             "requested_items_qty": 0.0, "settings": product_settings(product)}
    if full:
        model["modifications"] = modification_groups(product)
        model["discount"] = discount_model(store_id, product, True)
    return model


def recognize_model(store_id, product, owner):
    qty, qty_full = cart_quantities(owner, store_id, product["id"])
    dept = DB["depts"][dept_of(product)]
    return {"id": sp_id(store_id, product), "upc": product.get("upc"), "title": product["title"], "volume": product.get("volume"),
            "image": "", "price": fmt(product["price"]), "salePrice": sale_price(product),
            "priceUnits": product["unit"], "volumeUnits": product.get("volumeUnits"), "description": product.get("desc"),
            "category": {"id": product["cat"], "title": DB["cats"][product["cat"]]["title"], "department": department_model(dept)},
            "department": department_model(dept), "discount": discount_model(store_id, product, False),
            "quantityInCart": qty, "quantityFullInCart": qty_full, "quantityInPack": num(product.get("qtyInPack", 1)),
            "hasModifications": bool(product.get("modifications")), "showModificationIcon": bool(product.get("modifications")),
            "settings": recognize_settings(product), "brandTitle": product.get("brand"), "productImage": "",
            "productTitle": product["title"], "currencySymbol": currency_symbol(), "currency": partner()["currency"]}


def text_match(product, text):
    words = text.lower().split()
    hay = " ".join([product["title"], product.get("desc", ""), product.get("brand", ""),
                    DB["cats"][product["cat"]]["title"], DB["depts"][dept_of(product)]["title"]]).lower()
    return all(w in hay for w in words)


def suggested(owner):
    counts = defaultdict(float)
    for order in DB["orders"].values():
        if order["owner"] == owner:
            for line in order["lines"]:
                counts[line["productId"]] += line["qty"]
    return counts


def filter_products(store, mode, flt, owner=None):
    flt = flt or {}
    items = [p for p in DB["products"].values() if sells(store, p, mode) and in_stock(p)]
    kind = flt.get("type") or flt.get("sort")
    if kind == "similar":
        base = resolve(flt.get("product_id"), store)[1]
        items = [p for p in items if p["cat"] == base["cat"] and p["id"] != base["id"]] or \
                [p for p in items if dept_of(p) == dept_of(base) and p["id"] != base["id"]]
    if kind == "suggested":
        counts = suggested(owner)
        items = sorted([p for p in items if p["id"] in counts], key=lambda p: -counts[p["id"]]) or \
                [p for p in items if "featured" in p.get("tags", [])]
    if flt.get("product_id") and kind != "similar":
        items = [p for p in items if sp_id(store["id"], p) == str(flt["product_id"])]
    if flt.get("department_id"):
        items = [p for p in items if dept_of(p) == str(flt["department_id"])]
    if flt.get("category_id"):
        items = [p for p in items if p["cat"] == str(flt["category_id"])]
    if flt.get("tag_id"):
        items = [p for p in items if flt["tag_id"] in p.get("tags", [])]
    if truthy(flt.get("has_sale")):
        items = [p for p in items if p.get("discount")]
    for key in ("search", "user_search"):
        if flt.get(key):
            items = [p for p in items if text_match(p, str(flt[key]))]
    if flt.get("upc_search"):
        items = [p for p in items if p.get("upc") == str(flt["upc_search"]).strip()]
    return items


def layout_widget(store, mode, widget, owner):
    item = copy.deepcopy(widget)
    item.setdefault("container_width", "container")
    item.setdefault("icon_url", "")
    if item["widget"] == "products":
        item["total"] = len(filter_products(store, mode, item.get("filter"), owner))
    if item["widget"] == "departments":
        item["departments"] = store_departments(store, mode)
    if item["widget"] == "objectList":
        item["objects"] = [category_model(c, store, mode) for c in item.get("objects", [])
                           if not store.get("departments") or DB["cats"][c]["departmentId"] in store["departments"]]
    return item


def products_widget(store, mode, title, flt, owner):
    return layout_widget(store, mode, {"widget": "products", "title": {"format": "text", "content": title, "alignment": "left"},
                                       "filter": flt}, owner)


# ---------------------------------------------------------------- carts and pricing

def new_cart(sess, store_id, mode):
    user = DB["users"][sess["id"]] if sess["kind"] == "user" else {}
    cart = {"id": int(new_id()), "storeId": store_id, "mode": mode, "lines": [], "coupon": None, "tips": None,
            "giftCards": [], "shippingRateId": None, "info": {}, "notificationMethods": [],
            "birthday": user.get("birthday"), "relatedOrderId": None, "uniqId": None}
    DB["carts"][owner_key(sess)] = cart
    return cart


def require_cart(sess):
    cart = DB["carts"].get(owner_key(sess))
    if not cart or not cart["lines"]:
        fail("cart-empty", "Your cart is empty")
    return cart


def line_unit(line, product):
    price = product["price"]
    for item_id in line.get("mods", []):
        price += next(i["price_change"] for g in product.get("modifications", []) for i in g["items"] if i["id"] == item_id)
    if product["unit"] == "lb" and line.get("unitMode") == "each":
        price *= num(product.get("approxWeight"), 1)
    return price


def priced_lines(basket):
    """Lines with unit price, full price and the price after each DiscountType, plus free gift lines."""
    rows = []
    for line in basket["lines"]:
        product = DB["products"][line["productId"]]
        unit, qty = line_unit(line, product), line["qty"]
        rows.append({"line": line, "product": product, "unit": unit, "qty": qty, "sub": unit * qty})
    gifts, groups = defaultdict(float), defaultdict(list)
    for row in rows:
        disc, unit, qty = row["product"].get("discount") or {}, row["unit"], row["qty"]
        kind, value, minimum = disc.get("type"), num(disc.get("value")), num(disc.get("min"), 1)
        amount = num(disc.get("productAmount"), 1)
        if kind == "FIXED_DISCOUNT":
            row["sub"] = max(unit - value, 0) * qty
        elif kind == "PERCENT":
            row["sub"] = unit * (1 - value / 100) * qty
        elif kind == "QUANTITY":
            groups_of = math.floor(qty / minimum)
            row["sub"] = groups_of * value + (qty - groups_of * minimum) * unit
        elif kind == "ONE_FREE" and disc.get("storeProductId") == "Same":
            row["sub"] = (qty - amount * math.floor(qty / (minimum + amount))) * unit
        elif kind == "ONE_FREE":
            gifts[disc["storeProductId"]] += amount * math.floor(qty / minimum)
        elif kind == "MIXED_ONE_FREE":
            groups[disc.get("group", row["product"]["id"])].append(row)
    for members in groups.values():
        disc = members[0]["product"]["discount"]
        free = math.floor(sum(r["qty"] for r in members) / num(disc["min"], 1)) * num(disc["productAmount"], 1)
        for row in sorted(members, key=lambda r: r["unit"]):
            take = min(free, row["qty"])
            row["sub"] -= take * row["unit"]
            free -= take
    gift_rows = [{"line": {"id": "free-" + pid, "productId": pid, "qty": q, "mods": []}, "product": DB["products"][pid],
                  "unit": 0.0, "qty": q, "sub": 0.0, "free": True}
                 for pid, q in gifts.items() if q > 0 and pid in DB["products"]]
    return rows + gift_rows


def subtotal_of(basket):
    return money(sum(r["sub"] for r in priced_lines(basket)))


def mod_model(line, product):
    if not line.get("mods"):
        return None
    chosen = [dict(i, price=i["price_change"], image="", is_default=i.get("is_default", 0))
              for g in product.get("modifications", []) for i in g["items"] if i["id"] in line["mods"]]
    return {"id": line["id"], "title": ", ".join(i["title"] for i in chosen), "choice": None, "show_images": 0,
            "items": chosen, "relationships": None}


def replacements(store, product, mode):
    return [p for p in DB["products"].values() if p["cat"] == product["cat"] and p["id"] != product["id"]
            and in_stock(p) and sells(store, p, mode)]


def line_model(basket, row):
    line, product = row["line"], row["product"]
    store = DB["stores"][basket["storeId"]]
    full = sum(l["qty"] for l in basket["lines"] if l["productId"] == product["id"])
    model = recognize_model(basket["storeId"], product, None)
    replacement = DB["products"].get(line.get("replacementId") or "")
    model.update(quantityInCart=row["qty"], quantityFullInCart=full if not row.get("free") else row["qty"],
                 subtotalInCart=money(row["sub"]),
                 selectedPriceUnits="lb" if product["unit"] == "lb" and line.get("unitMode") != "each" else "each",
                 modification=mod_model(line, product), note=line.get("note") or "", isFree=bool(row.get("free")),
                 replacementType=line.get("replacementType"),
                 hasPossibleReplacement=bool(replacements(store, product, basket.get("mode"))), requestedItemsQuantity=row["qty"],
                 price=fmt(row["unit"] if not row.get("free") else product["price"]),
                 salePrice=fmt(row["sub"] / row["qty"]) if row["qty"] else fmt(0),
                 replacementId=sp_id(store["id"], replacement) if replacement else None,
                 chooseReplacementModel=replacement_model(basket["storeId"], replacement) if replacement else None)
    return model


def controlled(basket):
    return any(DB["products"][l["productId"]].get("controlled") in CONTROLLED_TYPES for l in basket["lines"])


def cart_info(basket):
    store = DB["stores"].get(basket.get("storeId") or "")
    if store is None:
        return {"id": basket["id"], "totalPrice": 0.0, "pickupTotalPrice": 0.0, "totalCount": 0, "temporaryProducts": [],
                "currencySymbol": currency_symbol(), "currency": partner()["currency"], "subtotal": "0.00",
                "isPickupAvailable": 0, "hasControlledContent": False, "status": "active"}
    rows = priced_lines(basket)
    subtotal = money(sum(r["sub"] for r in rows))
    totals = receipt_totals(basket, basket.get("mode"))
    info, modes = basket["info"], store_modes(store)
    ctry = country(store)
    related = DB["orders"].get(basket.get("relatedOrderId") or "")
    methods = basket.get("notificationMethods", [])
    return {"id": int(basket["id"]), "totalPrice": subtotal, "pickupTotalPrice": subtotal,
            "totalCount": len(basket["lines"]), "storeId": store["id"], "uniqId": basket.get("uniqId"),
            "note": basket.get("note"), "delivery_tariff_id": basket.get("shippingRateId"),
            "deliveryAddressFirstLine": info.get("firstLine"), "deliveryAddressSecondLine": info.get("secondLine"),
            "deliveryAddressLatitude": info.get("latitude"), "deliveryAddressLongitude": info.get("longitude"),
            "deliveryInstructions": info.get("deliveryInstructions"), "deliveryDate": info.get("date"),
            "deliveryTimePeriod": "%s - %s" % (info["start"], info["end"]) if info.get("start") else None,
            "customerFirstName": info.get("firstName"), "customerLastName": info.get("lastName"),
            "customerPhoneNumber": info.get("phone"), "customerEmail": info.get("email"),
            "currencySymbol": currency_symbol(), "currency": partner()["currency"],
            "storeCountryId": int(ctry["id"]), "storeCountryCode": ctry["code"], "storeCountryName": ctry["name"],
            "tips": fmt(totals["tips"]), "couponDeduction": totals["coupon"],
            "temporaryAppliedCouponCode": basket.get("coupon"), "temporaryProducts": [line_model(basket, r) for r in rows],
            "status": basket.get("status", "active"), "storeTitle": store["title"], "storeAddress": store["address"],
            "subtotal": fmt(subtotal), "storeName": store["title"], "currentCurrency": currency_symbol(),
            "hasControlledContent": controlled(basket), "customerDateOfBirth": basket.get("birthday"),
            "minimumOrderTotalPrice": store.get("minimumOrderTotalPrice", "0.00"),
            "isDeliveryAvailable": int("delivery" in modes), "isCurbsidePickupAvailable": int(bool(store.get("curbside"))),
            "isPickupAvailable": int("pickup" in modes or "kiosk" in modes), "isShippingAvailable": int("shipping" in modes),
            "checkoutNotificationMethods": {"phoneEnabled": "call" in methods, "smsEnabled": "sms" in methods,
                                            "emailEnabled": "email" in methods},
            "isStoreActive": store["status"] == "active",
            "relatedOrder": {"id": related["id"], "deliveryTariff": related.get("shippingRateId") or "",
                             "mode": related["mode"]} if related else None,
            "mode": basket.get("mode")}


def coupon_of(basket, subtotal):
    coupon = next((c for c in DB["seed"]["coupons"] if c["code"] == basket.get("coupon")), None)
    if not coupon or subtotal < coupon.get("minSubtotal", 0):
        return 0.0
    return money(min(coupon["value"] if coupon["type"] == "fixed" else subtotal * coupon["value"] / 100, subtotal))


def receipt_totals(basket, mode, use_ebt=False):
    store = DB["stores"][basket["storeId"]]
    rows = priced_lines(basket)
    subtotal = money(sum(r["sub"] for r in rows))
    coupon = coupon_of(basket, subtotal)
    tax = money((subtotal - coupon) * store.get("taxRate", 0) / 100)
    items = sum(1 for r in rows if not r.get("free"))
    bags = math.ceil(items / 8) if items and mode in ("delivery", "pickup") and store.get("bagFee") else 0
    fees = [{"title": "Bag fee", "amount": fmt(bags * store["bagFee"])}] if bags else []
    delivery_fee = store.get("deliveryFee", 0) if subtotal < store.get("freeDeliveryFrom", 1e9) else 0
    delivery = delivery_fee if mode == "delivery" else 0
    rate = next((r for r in store.get("shippingRates", []) if r["id"] == basket.get("shippingRateId")), None)
    shipping = rate["price"] if mode == "shipping" and rate else 0
    tips_cfg = basket.get("tips") or {}
    percent = num(tips_cfg.get("value")) if tips_cfg.get("type") == "percent" else 0
    tips = money(subtotal * percent / 100 if percent else num(tips_cfg.get("value")))
    base = money(subtotal - coupon + tax + bags * store.get("bagFee", 0) + tips)
    total = money(base + delivery + shipping)
    gift_deduction, left = [], money(total - basket.get("giftPaid", 0))
    for gid in basket.get("giftCards", []):
        card = DB["gift_cards"][gid]
        take = money(min(card["balance"], left))
        left = money(left - take)
        gift_deduction.append({"id": gid, "number": card["number"][-4:], "title": card["title"], "value": fmt(take),
                               "balance": fmt(card["balance"])})
    ebt = money(min(sum(r["sub"] for r in rows if r["product"].get("ebt")), left)) if use_ebt else 0.0
    return {"subtotal": subtotal, "coupon": coupon, "tax": tax, "fees": fees, "delivery": money(delivery),
            "shipping": money(shipping), "tips": tips, "tipsPercent": percent,
            "total": left, "ebt": ebt, "gift": gift_deduction, "pickupTotal": base,
            "deliveryTotal": money(base + delivery_fee), "shippingTotal": money(base + shipping)}


def payments_for(store, mode):
    cash = {"enabled": 1.0 if store.get("cash") and mode != "shipping" else 0.0}
    card = {"enabled": 1.0, "provider": "card", "partnerEmail": partner()["email"],
            "googlePay": {"merchantId": "stand-in", "gatewayMerchantId": "stand-in"}}
    return {"card": card, "ebt": {"enabled": 1.0 if mode != "kiosk" else 0.0, "provider": "pay-secure"},
            "cash": cash, "giftcard": {"enabled": 1.0, "show_pin": 1.0}, "paypal": {"enabled": 0.0}, "digital": {"enabled": 0.0}}


def receipt(basket, mode, use_ebt=False, kiosk_device=False):
    store = DB["stores"][basket["storeId"]]
    mode = mode or basket.get("mode")
    totals = receipt_totals(basket, mode, use_ebt)
    info = basket["info"]
    period = "%s %s - %s" % (info["date"], info["start"], info["end"]) if info.get("start") else None
    rates = [dict(r, currency=partner()["currency"], icon={"small": "", "large": ""}) for r in store.get("shippingRates", [])]
    pay = payments_for(store, mode)
    order = {"payments": pay, "paymentsForDelivery": pay, "paymentsForPickup": pay, "paymentsForShipping": pay,
             "readyTime": period, "deliveryAddress": info.get("firstLine"), "subtotal": fmt(totals["subtotal"]),
             "deliveryPeriod": period, "isCashOrderAvailableForDelivery": pay["cash"]["enabled"],
             "isCashOrderAvailableForPickup": pay["cash"]["enabled"],
             "store": {"id": store["id"], "title": store["title"], "address": store["address"], "phones": store["phones"]},
             "isTipsAvailable": mode in ("delivery", "kiosk"),
             "customerInfo": {"email": info.get("email"), "phone": info.get("phone"),
                              "first_name": info.get("firstName"), "last_name": info.get("lastName")},
             "useEbt": int(use_ebt), "useGiftCard": int(bool(basket.get("giftCards"))),
             "checkoutUserFields": [dict(f, value=None) for f in store.get("checkoutUserFields", [])]}
    taxes = [{"title": "Sales tax %g%%" % store.get("taxRate", 0), "amount": fmt(totals["tax"])}]
    return {"partnerEmail": partner()["email"], "clientId": basket.get("ownerId"),
            "coupon": {"deduction": fmt(totals["coupon"]), "code": basket.get("coupon"),
                       "applied": 1.0 if totals["coupon"] else 0.0},
            "nonEbtTotal": fmt(totals["total"] - totals["ebt"]), "applePay": {"merchantId": "stand-in"},
            "pickupTotal": totals["pickupTotal"], "total": totals["total"], "deliveryTotal": totals["deliveryTotal"],
            "deliveryCollectingPrice": "0.00", "availableShippingRates": rates if mode == "shipping" else [],
            "taxes": fmt(totals["tax"]) if kiosk_device else taxes, "enableMemberships": True,
            "enableGuestCheckout": truthy(partner()["settings"]["adminSettings"]["enableGuestCheckout"]),
            "deliveryCollectingCharge": "0.00", "collectingFees": totals["fees"], "tips": fmt(totals["tips"]), "mode": mode,
            "shippingTotal": totals["shippingTotal"], "ebtTotal": fmt(totals["ebt"]), "deliveryFee": fmt(totals["delivery"]),
            "tipsPercent": "%g" % totals["tipsPercent"], "deliveryAddress": info.get("firstLine"),
            "deliveryCollectingDistance": "0.00", "hasAuthorize": False, "orders": [order],
            "giftcards": {"list": [{"number": DB["gift_cards"][g]["number"], "title": DB["gift_cards"][g]["title"],
                                    "value": fmt(DB["gift_cards"][g]["balance"]), "balance": fmt(DB["gift_cards"][g]["balance"]),
                                    "id": g} for g in basket.get("giftCards", [])],
                          "deduction": totals["gift"]}}


def find_line(cart, product_id, modification_id=None):
    for line in cart["lines"]:
        if line["productId"] == product_id and (not modification_id or line["id"] == modification_id):
            return line
    return None


def chosen_mods(product, requested):
    groups = product.get("modifications", [])
    if not groups:
        return []
    known = {i["id"]: g["id"] for g in groups for i in g["items"]}
    chosen = [str(i) for i in requested] or [i["id"] for g in groups for i in g["items"] if i.get("is_default")]
    for item in chosen:
        if item not in known:
            fail("modification-not-found", "Unknown option '%s'" % item)
    for group in groups:
        count = sum(1 for i in chosen if known[i] == group["id"])
        if not group["choice"]["min"] <= count <= group["choice"]["max"]:
            fail("modification-required", "Choose %d to %d options for %s"
                 % (group["choice"]["min"], group["choice"]["max"], group["title"]))
    return sorted(set(chosen))


def check_quantity(product, qty, unit_mode):
    limits = product.get("weight") if product["unit"] == "lb" and unit_mode != "each" else product_settings(product)["qty"]
    if limits and qty > num(limits.get("max"), 1e9):
        fail("max-quantity", "You can add at most %s of %s" % (limits["max"], product["title"]))


def set_product(ctx, add=False):
    sess = session(ctx)
    store, product = resolve(ctx.need("storeProductId")[0])
    owner = owner_key(sess)
    cart = DB["carts"].get(owner)
    mode = ctx.get("mode") or (cart or {}).get("mode") or store_modes(store)[0]
    if cart and cart["storeId"] != store["id"]:
        if cart["lines"] and not truthy(ctx.get("force")):
            fail("product-from-another-store", "Your cart already contains products from another store")
        cart = None
    if cart is None:
        cart = new_cart(sess, store["id"], mode)
    cart["mode"] = mode
    unit_mode = "each" if ctx.get("unit_mode") == "each" or product["unit"] != "lb" else "weight"
    qty = num(ctx.get("quantity"))
    line = find_line(cart, product["id"], ctx.get("modificationId"))
    requested = as_list(ctx.get("modifications"))
    if product.get("modifications") and not ctx.get("modificationId"):
        mods = chosen_mods(product, requested)
        line = next((l for l in cart["lines"] if l["productId"] == product["id"] and l["mods"] == mods), None)
    else:
        mods = line["mods"] if line else chosen_mods(product, [])
    if add and line:
        qty += line["qty"]
    if qty <= 0:
        if line:
            cart["lines"].remove(line)
        return {"message": "Product was removed from the cart", "cart": cart_info(cart)}
    if not in_stock(product):
        fail("out-of-stock", "%s is out of stock" % product["title"])
    check_quantity(product, qty, unit_mode)
    if line is None:
        line = {"id": "m" + new_id(), "productId": product["id"], "mods": mods, "note": None,
                "replacementType": "best_match", "replacementId": None}
        cart["lines"].append(line)
    line.update(qty=qty, unitMode=unit_mode)
    return {"message": "Product was added to the cart", "cart": cart_info(cart)}


def unsupported(cart, mode):
    store = DB["stores"][cart["storeId"]]
    return [l for l in cart["lines"] if not sells(store, DB["products"][l["productId"]], mode)]


def require_checkout_ready(cart, mode):
    store = DB["stores"][cart["storeId"]]
    info = cart["info"]
    if DB["orders"].get(cart.get("relatedOrderId") or ""):
        return
    if mode not in store_modes(store):
        fail("mode-not-available", "This store does not offer %s" % mode)
    if unsupported(cart, mode):
        fail("unsupported-products", "Some products in your cart are not available for %s" % mode)
    if subtotal_of(cart) < num(store.get("minimumOrderTotalPrice")):
        fail("minimum-order", "The minimum order is %s%s" % (currency_symbol(), store["minimumOrderTotalPrice"]))
    if controlled(cart) and not cart.get("birthday"):
        fail("age-verification-required", "Please confirm your date of birth")
    if mode in ("delivery", "shipping") and not info.get("firstLine"):
        fail("address-required", "Please enter the delivery address")
    if mode in ("delivery", "pickup") and not info.get("start") and not info.get("rush"):
        fail("period-required", "Please choose a time")
    if mode == "shipping" and not cart.get("shippingRateId"):
        fail("shipping-rate-required", "Please choose a shipping method")


# ---------------------------------------------------------------- orders and payments

def order_product(order, number, row):
    store_id, product = order["storeId"], row["product"]
    repl = DB["products"].get(row["line"].get("replacementId") or "")
    return {"orderProductId": "%s-%d" % (order["id"], number), "storeProductId": sp_id(store_id, product),
            "categoryId": product["cat"], "replacementId": sp_id(store_id, repl) if repl else None,
            "replacementType": row["line"].get("replacementType"), "status": "new", "title": product["title"],
            "volume": product.get("volume"), "price": fmt(row["sub"] / row["qty"] if row["qty"] else 0),
            "priceUnit": product["unit"], "quantity": qty_text(row["qty"]), "image": "",
            "discount": discount_model(store_id, product, False),
            "replacement": {"id": sp_id(store_id, repl), "title": repl["title"], "image": "", "price": fmt(repl["price"])}
            if repl else None}


def order_model(order, current=False):
    store = DB["stores"][order["storeId"]]
    totals = receipt_totals(order, order["mode"], order["useEbt"])
    info = order["info"]
    products = [order_product(order, n, r) for n, r in enumerate(priced_lines(order), 1)]
    period = "%s - %s" % (info["start"], info["end"]) if info.get("start") else None
    common = {"id": order["id"], "status": order["status"], "currency": partner()["currency"],
              "currencySymbol": currency_symbol(), "deliveryTimePeriod": period,
              "customerFirstName": info.get("firstName"), "customerLastName": info.get("lastName"),
              "customerPhoneNumber": info.get("phone"), "deliveryDate": info.get("date"), "subtotal": fmt(totals["subtotal"]),
              "tips": fmt(totals["tips"]), "couponDeduction": fmt(totals["coupon"]), "products": products,
              "collectingFees": totals["fees"], "deliveryFee": fmt(totals["delivery"] + totals["shipping"]),
              "bagPrice": totals["fees"][0]["amount"] if totals["fees"] else "0.00",
              "deliveryTariffTitle": order.get("shippingRateId"), "deliveryAddressFirstLine": info.get("firstLine"),
              "deliveryAddressSecondLine": info.get("secondLine"), "total": fmt(totals["total"]),
              "appliedTaxes": [{"title": "Sales tax", "amount": fmt(totals["tax"])}], "storeAddress": store["address"],
              "storeName": store["title"], "customerMembershipId": order.get("membershipId")}
    if current:
        return dict(common, customerId=int(order["ownerId"]) if order["ownerId"].isdigit() else None,
                    creationDate=order["created"], address=info.get("firstLine") or store["address"],
                    address2=info.get("secondLine"), email=info.get("email"), lat=num(info.get("latitude"), None),
                    lon=num(info.get("longitude"), None), orderId=int(order["id"]), shippingMethod=order["mode"],
                    storeId=int(store["id"]), storeLat=num(store["latitude"]), storeLon=num(store["longitude"]),
                    type=order["mode"], orderDeliveryDate=info.get("date"), orderDeliveryTime=period,
                    orderSubTotal=totals["subtotal"], orderTotal=totals["total"])
    return dict(common, storeId=store["id"], uniqId=order["uniqId"], creationDate=order["created"],
                modificationDate=order["modified"], tax=fmt(totals["tax"]),
                deliveryPrice=fmt(totals["delivery"] + totals["shipping"]),
                note=order.get("note"), packs=str(len(products)), shippingMethod=order["mode"],
                deliveryAddressLatitude=info.get("latitude"), deliveryAddressLongitude=info.get("longitude"),
                deliveryInstructions=info.get("deliveryInstructions"), customerPhone=info.get("phone"), driver=None,
                transactions=order["transactions"])


def create_order(basket, owner, mode, payment_type, use_ebt=False):
    order = copy.deepcopy(basket)
    now = datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    order.update(id=new_id(), uniqId=basket.get("uniqId") or new_token(12), owner=owner, ownerId=owner.split(":", 1)[1],
                 mode=mode, status="pending", created=now, modified=now, useEbt=use_ebt, transactions=[],
                 payment={"type": payment_type, "status": "unpaid", "tranId": None})
    if owner.startswith("user:"):
        order["membershipId"] = DB["users"][order["ownerId"]].get("membershipId")
    DB["orders"][order["id"]] = order
    return order


def find_order(ctx, sess=None, by_uniq=False):
    key = ctx.get("uniqId") if by_uniq else ctx.get("orderId")
    order = next((o for o in DB["orders"].values() if (o["uniqId"] if by_uniq else o["id"]) == str(key or "")), None)
    if order is None:
        fail("order-not-found", "Order not found", 404)
    if sess is not None and order["owner"] != owner_key(sess) and order["mode"] != "kiosk":
        fail("order-not-found", "Order not found", 404)
    return order


def gateways(order):
    url = "%spay/%s" % (BASE, order["id"])
    return {"card": {"url": url}, "liqpay": {"data": order["id"], "signature": order["uniqId"]},
            "payeezy": {"payformUrl": url}, "fondy": {"url": url}, "ebt": None,
            "heartland": {"publicKey": "stand-in-" + order["id"], "url": BASE + "heartland/tokens"}}


def pending_model(order):
    total = receipt_totals(order, order["mode"], order["useEbt"])["total"]
    return {"orderId": order["id"], "ordersIds": [order["id"]], "uniqId": order["uniqId"], "total": total,
            "paymentType": order["payment"]["type"], "paymentStatus": order["payment"]["status"],
            "gateways": gateways(order), "paymentUrl": gateways(order)["card"]["url"]}


def transaction(order, amount):
    pay_type = order["payment"]["type"]
    return {"amount": fmt(amount), "icon": "", "type": pay_type, "relatedTransactions": [],
            "description": ["%s payment" % pay_type.replace("_", " ").title(), "Order #%s" % order["id"]],
            "currencySymbol": currency_symbol(), "currency": partner()["currency"]}


def require_paid(order):
    if order["payment"]["type"] != "cash" and order["payment"]["status"] != "paid":
        fail("payment-not-completed", "The payment was not completed")


def place(order):
    require_paid(order)
    totals = receipt_totals(order, order["mode"], order["useEbt"])
    total = totals["total"]
    order["status"] = "new"
    order["modified"] = datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    for used in totals["gift"]:
        card = DB["gift_cards"][used["id"]]
        card["balance"] = money(card["balance"] - num(used["value"]))
    order.update(giftCards=[], giftPaid=money(sum(num(u["value"]) for u in totals["gift"])))
    order["transactions"] = [transaction(order, total)]
    return {"ordersIds": [order["id"]], "message": "Your order #%s was placed" % order["id"],
            "transactions": order["transactions"]}


# ---------------------------------------------------------------- actions: partner, auth, profile

def a_partner_settings(ctx):
    settings = copy.deepcopy(partner()["settings"])
    stores = [s for s in DB["stores"].values() if s["status"] == "active"]
    settings.update(storeIds=[s["id"] for s in stores], stores=[{"id": s["id"], "is_kiosk": "kiosk" in s["modes"]} for s in stores])
    return settings


def a_guest(ctx):
    return {"guest_token": issue_token("guest", new_id())}


def a_authorize(ctx):
    address, password = ctx.need("email", "password")
    user = user_by_email(address)
    if user is None or user["password"] != password:
        fail("wrong-credentials", "Wrong e-mail or password")
    if not user["verified"]:
        return login_data(user)
    if ctx.get("deviceCode"):
        user["deviceCode"] = ctx.get("deviceCode")
    return login_data(user, issue_token("user", user["id"]))


def a_registration(ctx):
    first, last, address, password = ctx.need("firstName", "lastName", "email", "password")
    if not re.match(r"[^@\s]+@[^@\s]+\.[^@\s]+$", address):
        fail("wrong-email", "Please enter a valid e-mail")
    if len(password) < 6:
        fail("weak-password", "The password must be at least 6 characters long")
    if user_by_email(address):
        fail("user-already-exists", "A user with this e-mail already exists")
    user = new_user(address, password, first, last, phones=[ctx.get("phone")] if ctx.get("phone") else [],
                    salutation=ctx.get("salutation", ""), verified=not partner().get("verifyEmail"),
                    membershipId=ctx.get("membershipId", ""), subscribed=truthy(ctx.get("subscription_agreement")))
    if not user["verified"]:
        start_verification(user)
    message = "Please enter the code sent to %s" % user["email"] if not user["verified"] else "Registration completed"
    return {"message": message, "user": {"id": user["id"], "email": user["email"], "verification_token": user["verificationToken"]}}


def user_by_verification(token):
    user = next((u for u in DB["users"].values() if token and u.get("verificationToken") == token), None)
    if user is None:
        fail("wrong-verification-token", "The verification link is not valid any more")
    return user


def a_validate_code(ctx):
    user = user_by_verification(ctx.get("verification_token"))
    if str(ctx.get("code", "")).strip() != user["code"]:
        fail("wrong-verification-code", "The code is not correct")
    user.update(verified=True, code=None, verificationToken=None)
    return login_data(user, issue_token("user", user["id"]))


def a_resend_code(ctx):
    user = user_by_verification(ctx.get("verification_token"))
    user["code"] = "".join(random.choice(string.digits) for _ in range(partner().get("codeLength", 6)))
    return {"message": "A new code was sent to %s" % user["email"]}


def a_restore_password(ctx):
    user = user_by_email(ctx.need("email")[0])
    if user is None:
        fail("user-not-found", "There is no account with this e-mail")
    return {"message": "Instructions to reset your password were sent to %s" % user["email"]}


def a_oauth(ctx):
    source, social_id = ctx.need("oauthSource", "userId")
    source = source.lower()
    if source not in ("facebook", "google"):
        fail("wrong-oauth-source", "Unknown sign-in service")
    if not partner()["socials"].get("is%sAuthAvailable" % source.title()):
        fail("oauth-disabled", "Sign-in with %s is not available" % source.title())
    user = next((u for u in DB["users"].values() if u["oauth"].get(source) == str(social_id)), None)
    if user is None and ctx.get("email"):
        user = user_by_email(ctx.get("email"))
    if user is None:
        user = new_user(ctx.get("email") or "%s-%s@oauth.local" % (source, social_id), new_token(),
                        ctx.get("firstName", ""), ctx.get("lastName", ""))
    user["oauth"][source] = str(social_id)
    user["verified"] = True
    return login_data(user, issue_token("user", user["id"]))


def a_get_profile(ctx):
    return profile(current_user(ctx))


def a_set_profile(ctx):
    user = current_user(ctx)
    if ctx.get("newPassword") is not None:
        if ctx.get("newPassword") != ctx.get("newPasswordConformation"):
            fail("passwords-do-not-match", "The passwords do not match")
        if len(ctx.get("newPassword")) < 6:
            fail("weak-password", "The password must be at least 6 characters long")
        user["password"] = ctx.get("newPassword")
    if ctx.get("email") and ctx.get("email").lower() != user["email"].lower():
        if user_by_email(ctx.get("email")):
            fail("user-already-exists", "A user with this e-mail already exists")
        user["email"] = ctx.get("email")
    for key in ("firstName", "lastName", "salutation", "membershipId"):
        if ctx.p.get(key) is not None:
            user[key] = ctx.p[key]
    if ctx.get("phones"):
        user["phones"] = as_list(ctx.get("phones"))
    if ctx.p.get("subscription") is not None:
        user["subscribed"] = truthy(ctx.p["subscription"])
    methods = ctx.get("system_notifications_methods")
    if isinstance(methods, dict):
        user["notificationMethods"] = [m for m, on in methods.items() if truthy(on)]
    if "params[image]" in ctx.files:
        name, content_type, content = ctx.files["params[image]"]
        key = "profile-%s-%s%s" % (user["id"], new_id(), os.path.splitext(name or "")[1] or ".jpg")
        DB["media"][key] = (content_type or "image/jpeg", content)
        user["image"] = "%smedia/%s" % (BASE, key)
    return profile(user)


def a_device_code(ctx):
    sess = session(ctx)
    if sess["kind"] == "user":
        DB["users"][sess["id"]]["deviceCode"] = ctx.need("deviceCode")[0]
    return {"message": "Device code saved"}


# ---------------------------------------------------------------- actions: stores and catalogue

def a_stores(ctx):
    loc = location(ctx)
    statuses = [str(s) for s in as_list(ctx.get("status"))] or ["active"]
    types = [str(t) for t in as_list(ctx.get("storeType"))]
    stores = []
    for store in DB["stores"].values():
        if store["status"] not in statuses or (types and store["typeId"] not in types):
            continue
        if truthy(ctx.get("openNow")) and not open_now(store):
            continue
        today = [p for p in periods(store) if p["date"] == date.today().isoformat() and p["oneHourPeriods"]]
        if truthy(ctx.get("deliveryToday")) and not ("delivery" in store_modes(store, loc) and today):
            continue
        stores.append(store_model(store, loc))
    if loc:
        stores.sort(key=lambda s: s["distance"])
    confines = ctx.get("confines") or {}
    page, per_page = max(integer(confines.get("page"), 1), 1), integer(confines.get("perPage"), 100)
    modes = sorted({m for s in stores for m in s["availableModes"]})
    return {"stores": stores[(page - 1) * per_page: page * per_page], "availableModes": modes, "total": len(stores)}


def a_store(ctx):
    return store_model(find_store(ctx.need("storeId")[0]), location(ctx))


def a_store_settings(ctx):
    return store_settings(find_store(ctx.need("storeId")[0]))


def a_departments(ctx):
    store = find_store(ctx.need("storeId")[0])
    return {"departments": store_departments(store, ctx.get("mode"))}


def a_store_products(ctx):
    store = find_store(ctx.need("storeId")[0])
    owner = owner_of(ctx)
    flt = {"department_id": ctx.get("departmentId"), "category_id": ctx.get("categoryId"), "tag_id": ctx.get("tag"),
           "has_sale": ctx.get("hasSale"), "search": ctx.get("title")}
    items = filter_products(store, ctx.get("mode"), flt, owner)
    confines = ctx.get("confines") or {}
    page, per_page = max(integer(confines.get("page"), 1), 1), integer(confines.get("perPage"), 20)
    chunk = items[(page - 1) * per_page: page * per_page]
    return {"products": [product_model(store["id"], p, owner) for p in chunk],
            "discounts": [product_model(store["id"], p, owner) for p in chunk if p.get("discount")], "total": str(len(items))}


def a_store_banners(ctx):
    store = find_store(ctx.need("storeId")[0])
    widgets = [w for w in DB["seed"]["layouts"]["home"] if w["widget"] == "bannerGroup"]
    banners = [b for w in widgets for b in w.get("banners", [])]
    if ctx.get("departmentId"):
        banners = [b for b in banners if any((s.get("action") or {}).get("filter", {}).get("department_id")
                                             == ctx.get("departmentId") for s in b.get("slides", []))]
    return {"banners": banners if truthy(ctx.get("multiple", "1")) else banners[:1], "storeId": store["id"]}


def a_store_widgets(ctx):
    store = find_store(ctx.need("storeId")[0])
    return home_layout(store, ctx.get("mode"), owner_of(ctx))


def home_layout(store, mode, owner):
    return {"store": store_model(store), "layout": [layout_widget(store, mode, w, owner) for w in DB["seed"]["layouts"]["home"]]}


def a_recognize(ctx):
    store = find_store(ctx.need("storeId")[0])
    owner = owner_of(ctx)
    if ctx.get("storeProductId"):
        items = [resolve(ctx.get("storeProductId"), store)[1]]
    else:
        items = filter_products(store, ctx.get("mode"), {"upc_search": ctx.get("upc"), "search": ctx.get("title")}, owner)
    return {"recognizedAs": [recognize_model(store["id"], p, owner) for p in items]}


def a_similar(ctx):
    store = find_store(ctx.need("storeId")[0])
    owner = owner_of(ctx)
    items = filter_products(store, ctx.get("mode"), {"type": "similar", "product_id": ctx.need("storeProductId")[0]}, owner)
    return [recognize_model(store["id"], p, owner) for p in items]


def a_store_product(ctx):
    store = find_store(ctx.need("storeId")[0])
    product = resolve(ctx.get("productId") or ctx.get("storeProductId"), store)[1]
    return product_model(store["id"], product, owner_of(ctx))


def a_countries(ctx):
    return [DB["seed"]["countries"]]


# ---------------------------------------------------------------- actions: cart

def a_get_cart(ctx):
    sess = session(ctx)
    cart = DB["carts"].get(owner_key(sess))
    return cart_info(cart) if cart else cart_info({"id": 0, "storeId": None})


def a_set_product(ctx):
    return set_product(ctx)


def a_add_product(ctx):
    return set_product(ctx, add=True)


def a_remove_product(ctx):
    sess = session(ctx)
    cart = DB["carts"].get(owner_key(sess))
    product_id = resolve(ctx.need("storeProductId")[0])[1]["id"]
    lines = [l for l in (cart or {}).get("lines", []) if l["productId"] == product_id and
             (not ctx.get("modificationId") or l["id"] == ctx.get("modificationId"))]
    if not lines:
        fail("product-not-in-cart", "This product is not in your cart")
    for line in lines:
        cart["lines"].remove(line)
    return {"message": "Product was removed from the cart", "cart": cart_info(cart)}


def a_clear_cart(ctx):
    DB["carts"].pop(owner_key(session(ctx)), None)
    return {"result": True}


def a_switch_mode(ctx):
    sess = session(ctx)
    store = find_store(ctx.need("storeId")[0])
    mode = ctx.need("mode")[0]
    if mode not in store_modes(store, location(ctx)):
        return {"canSwitch": 0, "message": "%s is not available for this address" % mode.title(), "unsupportedProducts": []}
    cart = DB["carts"].get(owner_key(sess))
    if not cart or cart["storeId"] != store["id"]:
        return {"canSwitch": 1, "message": None, "unsupportedProducts": []}
    bad = unsupported(cart, mode)
    cart["requestedMode"] = mode
    if not bad:
        cart["mode"] = mode
    return {"canSwitch": 0 if bad else 1, "message": "Some products are not available for %s" % mode if bad else None,
            "unsupportedProducts": [line_model(cart, r) for r in priced_lines(cart) if r["line"] in bad]}


def a_remove_unsupported(ctx):
    cart = require_cart(session(ctx))
    mode = cart.get("requestedMode") or cart["mode"]
    removed = unsupported(cart, mode)
    rows = [line_model(cart, r) for r in priced_lines(cart) if r["line"] in removed]
    cart["lines"] = [l for l in cart["lines"] if l not in removed]
    cart["mode"] = mode
    return {"removedProducts": rows, "cart": cart_info(cart)}


def a_related_order(ctx):
    sess = session(ctx, user_only=True)
    order_id = str(ctx.get("orderId") or "")
    cart = DB["carts"].get(owner_key(sess))
    if not order_id:
        if cart:
            cart["relatedOrderId"] = None
        return cart_info(cart) if cart else {"message": "No related order"}
    order = find_order(ctx, sess)
    if order["status"] in FINAL_STATUSES or order["status"] == "pending":
        fail("order-closed", "Products can't be added to this order any more")
    if not cart or not cart["lines"]:
        cart = new_cart(sess, order["storeId"], order["mode"])
    elif cart["storeId"] != order["storeId"]:
        fail("product-from-another-store", "Your cart contains products from another store")
    cart["relatedOrderId"] = order["id"]
    return cart_info(cart)


def a_birthday(ctx):
    sess = session(ctx)
    cart = require_cart(sess)
    text, pattern = ctx.need("birthday")[0], ctx.get("date_format", "m/d/Y")
    py_format = "".join({"m": "%m", "d": "%d", "Y": "%Y", "y": "%y"}.get(ch, ch) for ch in pattern)
    try:
        born = datetime.strptime(text.strip(), py_format).date()
    except ValueError:
        fail("wrong-date", "Please enter the date as %s" % pattern)
    settings = store_settings(DB["stores"][cart["storeId"]]).get("ageVerification", {})
    today = date.today()
    age = today.year - born.year - ((today.month, today.day) < (born.month, born.day))
    if age < integer(settings.get("min_age"), 21):
        fail("age-restricted", "You must be at least %s to buy these products" % settings.get("min_age", "21"))
    cart["birthday"] = born.isoformat()
    if sess["kind"] == "user":
        DB["users"][sess["id"]]["birthday"] = cart["birthday"]
    return cart_info(cart)


def contact(cart, ctx):
    for key in ("firstName", "lastName", "phone", "email"):
        if ctx.p.get(key) is not None:
            cart["info"][key] = ctx.p[key]


def address(cart, ctx, mode):
    store = DB["stores"][cart["storeId"]]
    first = ctx.get("firstLine")
    if not first:
        fail("address-required", "Please enter the delivery address")
    lat, lon = ctx.get("latitude"), ctx.get("longitude")
    if mode == "delivery" and lat not in (None, "null") and lon not in (None, "null") \
            and distance_km(store, num(lat), num(lon)) > store.get("deliveryRadiusKm", 0):
        fail("address-out-of-zone", "The store does not deliver to this address")
    cart["info"].update(firstLine=first, secondLine=ctx.get("secondLine"), latitude=lat, longitude=lon)
    if ctx.p.get("deliveryInstructions") is not None:
        cart["info"]["deliveryInstructions"] = ctx.p["deliveryInstructions"]


def required_contact(ctx):
    for key, label in (("firstName", "first name"), ("lastName", "last name"), ("phone", "phone"), ("email", "e-mail")):
        if not ctx.get(key):
            fail("missing-" + key, "Please enter your %s" % label)


def set_period(cart, ctx, prefix):
    day, start, end = ctx.need(prefix + "Date", prefix + "TimeStart", prefix + "TimeEnd")
    check_period(DB["stores"][cart["storeId"]], day, start, end)
    cart["info"].update(date=day, start=start, end=end, rush=False)


def checkout_info(ctx, mode):
    """set-cart-order-delivery-info / -pickup-info / -shipping-info: contact, address and time of the order."""
    cart = require_cart(session(ctx))
    required_contact(ctx)
    if mode != "pickup":
        address(cart, ctx, mode)
    if mode != "shipping":
        set_period(cart, ctx, mode)
    contact(cart, ctx)
    cart["notificationMethods"] = [str(m) for m in as_list(ctx.get("notificationMethods"))]
    cart["mode"] = mode
    return {"message": "%s details saved" % mode.title(), "cart": cart_info(cart)}


def a_cart_address(ctx):
    cart = require_cart(session(ctx))
    address(cart, ctx, cart["mode"])
    contact(cart, ctx)
    return {"message": "Address saved", "cart": cart_info(cart)}


def a_customer_info(ctx):
    cart = require_cart(session(ctx))
    contact(cart, ctx)
    return {"message": "Contact details saved", "cart": cart_info(cart)}


def a_set_period(ctx):
    cart = require_cart(session(ctx))
    set_period(cart, ctx, "delivery")
    return {"message": "Time saved", "cart": cart_info(cart)}


def a_rush(ctx):
    cart = require_cart(session(ctx))
    store = DB["stores"][cart["storeId"]]
    start = datetime.now() + timedelta(minutes=store.get("leadMinutes", 60))
    end = start + timedelta(minutes=store.get("slotMinutes", 60))
    if not store.get("rushDelivery") or not open_now(store) or end > hours(store, date.today())[1]:
        fail("rush-not-available", "Rush delivery is not available now")
    cart["info"].update(date=start.date().isoformat(), start=start.strftime("%H:%M"), end=end.strftime("%H:%M"), rush=True)
    return {"delivery_date": cart["info"]["date"], "delivery_time_period": "%s - %s" % (cart["info"]["start"], cart["info"]["end"])}


def a_unrush(ctx):
    cart = require_cart(session(ctx))
    if not cart["info"].get("rush"):
        fail("rush-not-set", "Rush delivery is not set")
    for key in ("date", "start", "end"):
        cart["info"].pop(key, None)
    cart["info"]["rush"] = False
    return {"message": "Rush delivery removed"}


def a_notification_methods(ctx):
    cart = require_cart(session(ctx))
    allowed = {"call", "sms", "email"}
    methods = [str(m) for m in as_list(ctx.get("notificationMethods"))]
    if any(m not in allowed for m in methods):
        fail("wrong-notification-method", "Unknown notification method")
    cart["notificationMethods"] = methods
    return {"message": "Notification methods saved"}


def a_periods(ctx):
    sess = session(ctx, required=False)
    cart = DB["carts"].get(owner_key(sess)) if sess else None
    store = find_store(ctx.get("storeId") or (cart or {}).get("storeId"))
    kind = "pickup" if ctx.req.get("action") == "get-available-pickup-periods" else "delivery"
    loc = location(ctx)
    if kind not in store_modes(store, loc):
        fail("mode-not-available", "%s is not available" % kind.title())
    pay = payments_for(store, kind)
    return {"result": {"isDeliveryAsapAvailable": bool(store.get("rushDelivery")) and open_now(store),
                       "isCashOrderAvailable": pay["cash"]["enabled"],
                       "payments": {k: {"enabled": pay[k]["enabled"]} for k in ("card", "paypal", "ebt", "cash")},
                       "periods": periods(store)}}


def a_shipping_rate(ctx):
    cart = require_cart(session(ctx))
    rate_id = ctx.need("shippingRateId")[0]
    if not any(r["id"] == rate_id for r in DB["stores"][cart["storeId"]].get("shippingRates", [])):
        fail("shipping-rate-not-found", "This shipping method is not available")
    cart["shippingRateId"] = rate_id
    return {"message": "Shipping method saved", "receipt": receipt(cart, "shipping")}


def a_cart_receipt(ctx):
    sess = session(ctx)
    if ctx.req.get("action") == "get-order-receipt":
        order = find_order(ctx, sess, by_uniq=True)
        return {"receipt": receipt(order, order["mode"], order["useEbt"] or truthy(ctx.get("use_ebt")))}
    cart = require_cart(sess)
    mode = ctx.get("mode") or cart["mode"]
    return {"receipt": receipt(cart, mode, truthy(ctx.get("use_ebt")), kiosk_device=mode == "kiosk")}


def basket_for(ctx, sess):
    if ctx.get("mode") == "kiosk" or ctx.req.get("action") in ("set-order-tips", "apply-order-coupon"):
        order = find_order(ctx, None, by_uniq=True)
        if order["status"] != "pending":
            fail("order-closed", "This order can't be changed any more")
        return order
    return require_cart(sess)


def a_tips(ctx):
    basket = basket_for(ctx, session(ctx))
    value, kind = num(ctx.need("tips")[0]), str(ctx.get("type", "amount"))
    if value < 0 or (kind == "percent" and value > 100):
        fail("wrong-tips", "Please choose a valid tip")
    basket["tips"] = {"value": value, "type": kind}
    return {"tips": fmt(receipt_totals(basket, basket["mode"])["tips"])}


def a_coupon(ctx):
    basket = basket_for(ctx, session(ctx))
    code = str(ctx.need("code")[0]).strip().upper()
    coupon = next((c for c in DB["seed"]["coupons"] if c["code"] == code), None)
    if coupon is None:
        fail("coupon-not-found", "This coupon code is not valid")
    if subtotal_of(basket) < coupon.get("minSubtotal", 0):
        fail("coupon-minimum", "This coupon needs a subtotal of at least %s%s" % (currency_symbol(), fmt(coupon["minSubtotal"])))
    basket["coupon"] = code
    return {"coupon": {"code": code, "deduction": fmt(coupon_of(basket, subtotal_of(basket)))}}


def a_replacement_types(ctx):
    session(ctx)
    return partner()["replacementTypes"]


def cart_line(ctx):
    cart = require_cart(session(ctx))
    line = find_line(cart, resolve(ctx.need("storeProductId")[0], DB["stores"][cart["storeId"]])[1]["id"],
                     ctx.get("modificationId"))
    if line is None:
        fail("product-not-in-cart", "This product is not in your cart")
    return cart, line


def a_replacement_type(ctx):
    cart, line = cart_line(ctx)
    kind = ctx.need("replacementType")[0]
    if kind not in partner()["replacementTypes"]:
        fail("wrong-replacement-type", "Unknown replacement type")
    line["replacementType"] = kind
    if kind != "picked_replacement":
        line["replacementId"] = None
    return cart_info(cart)


def replacement_model(store_id, product, owner=None):
    qty, _ = cart_quantities(owner, store_id, product["id"])
    return {"title": product["title"], "exist": 1, "id": sp_id(store_id, product), "sku": product.get("upc"), "image": "",
            "additionalImage1": "", "additionalImage2": "", "additionalImage3": "", "description": product.get("desc"),
            "priceUnits": product["unit"], "price": fmt(product["price"]), "salePrice": sale_price(product),
            "volume": product.get("volume"), "volumeUnits": product.get("volumeUnits"), "inStock": int(in_stock(product)),
            "discount": discount_model(store_id, product, False), "quantityInCart": int(qty)}


def a_possible_replacements(ctx):
    sess = session(ctx)
    cart = require_cart(sess)
    store = DB["stores"][cart["storeId"]]
    product = resolve(ctx.need("storeProductId")[0], store)[1]
    return [replacement_model(store["id"], p, owner_key(sess)) for p in replacements(store, product, cart["mode"])]


def a_set_replacement(ctx):
    cart, line = cart_line(ctx)
    store = DB["stores"][cart["storeId"]]
    replacement = resolve(ctx.need("replacementId")[0], store)[1]
    if replacement not in replacements(store, DB["products"][line["productId"]], cart["mode"]):
        fail("replacement-not-available", "%s can't be used as a replacement" % replacement["title"])
    line.update(replacementType="picked_replacement", replacementId=replacement["id"])
    return cart_info(cart)


def a_note(ctx):
    cart, line = cart_line(ctx)
    line["note"] = ctx.p.get("text") or None
    return cart_info(cart)


# ---------------------------------------------------------------- actions: addresses, cards, orders

def a_addresses(ctx):
    return current_user(ctx)["addresses"]


def a_save_address(ctx):
    user = current_user(ctx)
    first = ctx.need("firstLine")[0]
    entry = {k: ctx.p.get(k) for k in ("alias", "firstLine", "secondLine", "latitude", "longitude", "firstName",
                                       "lastName", "phone", "email")}
    user["addresses"] = [a for a in user["addresses"] if a["firstLine"] != first] + [entry]
    return {"message": "Address saved", "address": entry}


def a_remove_address(ctx):
    user = current_user(ctx)
    first = ctx.need("firstLine")[0]
    if not any(a["firstLine"] == first for a in user["addresses"]):
        fail("address-not-found", "Address not found")
    user["addresses"] = [a for a in user["addresses"] if a["firstLine"] != first]
    return {"message": "Address removed"}


def a_cards(ctx):
    return current_user(ctx)["cards"]


def a_remove_card(ctx):
    user = current_user(ctx)
    card_id = str(ctx.need("cardId")[0])
    if not any(c["id"] == card_id for c in user["cards"]):
        fail("card-not-found", "Card not found")
    user["cards"] = [c for c in user["cards"] if c["id"] != card_id]
    return {"message": "Card removed"}


def own_orders(ctx, current):
    owner = owner_key(session(ctx, user_only=True))
    orders = [o for o in DB["orders"].values() if o["owner"] == owner and o["status"] != "pending"
              and (o["status"] not in FINAL_STATUSES) == current]
    orders.sort(key=lambda o: int(o["id"]), reverse=True)
    confines = ctx.get("confines") or {}
    page, per_page = max(integer(confines.get("page"), 1), 1), integer(confines.get("perPage"), 20)
    return [order_model(o, current) for o in orders[(page - 1) * per_page: page * per_page]]


def a_order_history(ctx):
    return own_orders(ctx, False)


def a_current_orders(ctx):
    return own_orders(ctx, True)


def a_order_info(ctx):
    return order_model(find_order(ctx, session(ctx)))


def a_reorder(ctx):
    sess = session(ctx, user_only=True)
    order = find_order(ctx, sess)
    store = DB["stores"][order["storeId"]]
    owner = owner_key(sess)
    cart = DB["carts"].get(owner)
    if not cart or not cart["lines"] or cart["storeId"] != store["id"]:
        cart = new_cart(sess, store["id"], order["mode"] if order["mode"] in store_modes(store) else store_modes(store)[0])
    skipped = []
    for line in order["lines"]:
        product = DB["products"][line["productId"]]
        if not in_stock(product) or not sells(store, product, cart["mode"]):
            skipped.append({"id": sp_id(store["id"], product), "title": product["title"]})
            continue
        existing = next((l for l in cart["lines"] if l["productId"] == line["productId"] and l["mods"] == line["mods"]), None)
        if existing:
            existing["qty"] += line["qty"]
        else:
            cart["lines"].append(dict(copy.deepcopy(line), id="m" + new_id()))
    return {"cart": cart_info(cart), "not_added_products": skipped}


def a_pending_order(ctx):
    sess = session(ctx)
    pay_type = str((ctx.get("payment") or {}).get("type") or "card")
    use_ebt = truthy((ctx.get("payment") or {}).get("use_ebt"))
    if ctx.req.get("action") == "get-public-payment-credentials":
        order = find_order(ctx, None, by_uniq=True)
        if order["status"] != "pending":
            fail("order-closed", "This order is already paid")
        order["payment"]["type"] = pay_type
        return pending_model(order)
    cart = require_cart(sess)
    mode = ctx.get("mode") or cart["mode"]
    require_checkout_ready(cart, mode)
    if pay_type == "cash" and not payments_for(DB["stores"][cart["storeId"]], mode)["cash"]["enabled"]:
        fail("payment-not-available", "Cash payment is not available for this order")
    order = create_order(cart, owner_key(sess), mode, pay_type, use_ebt)
    return pending_model(order)


def a_check_payment(ctx):
    cart = require_cart(session(ctx))
    pay_type = str((ctx.get("payment") or {}).get("type") or "")
    enabled = payments_for(DB["stores"][cart["storeId"]], cart["mode"]).get("giftcard" if pay_type == "gift_card" else pay_type)
    if not enabled or not enabled["enabled"]:
        fail("payment-not-available", "This payment method is not available for your order")
    return {"message": "Payment method is available"}


def a_cancel_pending(ctx):
    order = find_order(ctx, session(ctx))
    if order["status"] != "pending":
        fail("order-not-pending", "Only an unpaid order can be canceled")
    order.update(status="canceled", cancelReason=ctx.get("reason"))
    return {"message": "Order canceled"}


def a_place_order(ctx):
    sess = session(ctx)
    owner = owner_key(sess)
    cart = DB["carts"].get(owner)
    related = DB["orders"].get((cart or {}).get("relatedOrderId") or "")
    if ctx.get("uniqId") and not ctx.get("orderId"):
        order = find_order(ctx, None, by_uniq=True)
    elif ctx.get("orderId"):
        order = find_order(ctx, sess)
    else:
        cart = require_cart(sess)
        mode = ctx.get("mode") or cart["mode"]
        require_checkout_ready(cart, mode)
        order = create_order(cart, owner, mode, str((ctx.get("payment") or {}).get("type") or "cash"))
    if order["status"] != "pending":
        fail("order-closed", "This order was already placed")
    if related and order["mode"] != "kiosk":
        require_paid(order)
        before = receipt_totals(related, related["mode"])["total"]
        related["lines"] += [dict(l, id="m" + new_id()) for l in order["lines"]]
        order["status"] = "canceled"
        related["transactions"].append(transaction(order, receipt_totals(related, related["mode"])["total"] - before))
        result = {"ordersIds": [related["id"]], "message": "Products were added to order #%s" % related["id"],
                  "transactions": related["transactions"][-1:]}
    else:
        result = place(order)
    if order["mode"] != "kiosk":
        DB["carts"].pop(owner, None)
    return result


def a_kiosk_info(ctx):
    order = find_order(ctx, None, by_uniq=True)
    name = str(ctx.need("fullName")[0]).split(" ", 1)
    order["info"].update(firstName=name[0], lastName=name[1] if len(name) > 1 else "", email=ctx.get("email"),
                         phone=ctx.get("phone"))
    return cart_info(order)


def a_assign_order(ctx):
    sess = session(ctx)
    order = find_order(ctx, None, by_uniq=True)
    if order["mode"] != "kiosk" or order["status"] != "pending":
        fail("order-closed", "This order can't be paid any more")
    order.update(owner=owner_key(sess), ownerId=sess["id"], kioskStatus="payment_initiated")
    return cart_info(order)


def a_place_kiosk(ctx):
    sess = session(ctx)
    cart = require_cart(sess)
    store = DB["stores"][cart["storeId"]]
    fields = ctx.get("userFields") if isinstance(ctx.get("userFields"), dict) else {}
    for field in store.get("checkoutUserFields", []):
        if field.get("is_required") and not fields.get(field["name"]):
            fail("missing-" + field["name"], "Please fill in '%s'" % field["title"])
    cart["note"] = ctx.get("notes")
    order = create_order(cart, owner_key(sess), "kiosk", "card")
    order["userFields"] = fields
    order["info"].update(firstName=fields.get("name"), phone=fields.get("phone"))
    DB["carts"].pop(owner_key(sess), None)
    return {"message": "Order #%s was created, scan the code to pay" % order["id"], "ordersIds": [order["id"]],
            "qrCodes": [{"orderId": order["id"], "qrCode": "%skiosk/payment/%s" % (BASE, order["uniqId"])}]}


def a_order_status(ctx):
    session(ctx)
    order = find_order(ctx)
    return {"status": order["status"] if order["status"] != "pending" else order.get("kioskStatus", "pending")}


# ---------------------------------------------------------------- actions: EBT (pay-secure) stand-in

def a_ebt_session(ctx):
    session(ctx)
    find_store(ctx.need("storeId")[0])
    session_id = new_token(16)
    DB["ebt_sessions"][session_id] = None
    return {"session_id": session_id, "tokenize_url": "%sebt/tokenize" % BASE}


def a_ebt_initiate(ctx):
    sess = session(ctx)
    session_id = ctx.need("sessionId")[0]
    if not DB["ebt_sessions"].get(session_id):
        return {"ErrorCode": "1", "ErrorMessage": "The EBT card was not tokenized"}
    tran_id = new_id()
    order_id = ctx.get("orderId")
    if order_id:
        find_order(ctx, sess)
    DB["ebt_trans"][tran_id] = {"orderId": order_id, "amount": num(ctx.get("amount")), "status": "unpaid"}
    return {"TranId": tran_id, "AccuId": session_id, "PinPadUrl": "%sebt/pinpad/%s" % (BASE, tran_id),
            "ErrorCode": "0", "ErrorMessage": None}


def a_ebt_balance(ctx):
    session(ctx)
    tran = DB["ebt_trans"].get(str(ctx.need("tranId")[0]))
    if tran is None:
        fail("transaction-not-found", "EBT transaction not found")
    if tran["status"] != "paid":
        fail("transaction-not-completed", "The PIN was not entered, the EBT transaction is not completed")
    return {"balance": {"snapBalance": fmt(tran["amount"]), "cashBalance": "0.00", "currency": partner()["currency"]}}


ACTIONS = {
    "get-partner-settings": a_partner_settings, "get-partner-socials": lambda ctx: dict(partner()["socials"]),
    "get-partner-marketing-ids": lambda ctx: dict(partner()["marketing"]),
    "get-app-version": lambda ctx: dict(partner()["appVersion"]),
    "initiate-guest-access": a_guest, "authorize": a_authorize, "registration": a_registration,
    "validate-verification-code": a_validate_code, "resend-verification-code": a_resend_code,
    "restore-password": a_restore_password, "authorize-by-oauth-id": a_oauth,
    "get-profile": a_get_profile, "set-profile": a_set_profile, "set-device-code": a_device_code,
    "get-stores": a_stores, "get-store": a_store, "get-store-settings": a_store_settings,
    "get-departments": a_departments, "get-store-products": a_store_products, "get-store-banners": a_store_banners,
    "get-store-widgets": a_store_widgets, "recognize-product": a_recognize, "get-similar-products": a_similar,
    "get-store-product": a_store_product, "get-countries": a_countries,
    "get-cart": a_get_cart, "set-product-to-cart": a_set_product, "add-product-to-cart": a_add_product,
    "remove-product-from-cart": a_remove_product, "clear-cart": a_clear_cart,
    "can-cart-switch-to-mode": a_switch_mode, "remove-unsupported-products": a_remove_unsupported,
    "set-cart-related-order": a_related_order, "set-cart-customer-birthday": a_birthday,
    "set-cart-order-delivery-info": lambda ctx: checkout_info(ctx, "delivery"),
    "set-cart-order-pickup-info": lambda ctx: checkout_info(ctx, "pickup"),
    "set-cart-order-shipping-info": lambda ctx: checkout_info(ctx, "shipping"), "set-cart-address": a_cart_address,
    "set-cart-customer-info": a_customer_info, "set-cart-order-delivery-period": a_set_period,
    "set-cart-order-pickup-period": a_set_period, "set-cart-rush-delivery": a_rush,
    "unset-cart-order-rush-delivery": a_unrush, "set-cart-notification-methods": a_notification_methods,
    "get-available-delivery-periods": a_periods, "get-available-pickup-periods": a_periods,
    "set-cart-shipping-rate": a_shipping_rate, "get-cart-receipt": a_cart_receipt, "get-order-receipt": a_cart_receipt,
    "set-cart-tips": a_tips, "set-order-tips": a_tips, "apply-cart-coupon": a_coupon, "apply-order-coupon": a_coupon,
    "get-possible-replacement-types": a_replacement_types, "set-cart-product-replacement-type": a_replacement_type,
    "get-possible-replacements": a_possible_replacements, "set-cart-product-replacement": a_set_replacement,
    "set-note-to-cart-product": a_note,
    "get-customer-saved-addresses": a_addresses, "save-customer-address": a_save_address,
    "remove-customer-address": a_remove_address, "get-customer-saved-cards": a_cards,
    "remove-customer-saved-card": a_remove_card, "get-customer-order-history": a_order_history,
    "get-customer-current-orders": a_current_orders, "get-order-info": a_order_info, "reorder-order": a_reorder,
    "create-pending-order": a_pending_order, "get-public-payment-credentials": a_pending_order,
    "check-cart-payment": a_check_payment, "cancel-pending-order": a_cancel_pending, "place-order": a_place_order,
    "set-order-kiosk-info": a_kiosk_info, "assign-order-to-user": a_assign_order,
    "place-order-kiosk": a_place_kiosk, "get-order-status": a_order_status,
    "pay-secure-generate-session": a_ebt_session, "pay-secure-initiate": a_ebt_initiate,
    "pay-secure-check-balance": a_ebt_balance,
}


# ---------------------------------------------------------------- REST v2 and pages

def r_layout(ctx, store_id):
    store = find_store(store_id)
    return home_layout(store, ctx.query.get("mode"), owner_of(ctx))


def r_sales(ctx, store_id):
    store, mode, owner = find_store(store_id), ctx.query.get("mode"), owner_of(ctx)
    layout = [products_widget(store, mode, "%s on sale" % d["title"], {"department_id": d["id"], "has_sale": "1"}, owner)
              for d in store_departments(store, mode)]
    banners = [layout_widget(store, mode, w, owner) for w in DB["seed"]["layouts"]["home"]
               if w["widget"] == "bannerGroup" and w["layout"]["type"] == "slide"]
    return {"store": store_model(store), "layout": banners + layout}


def r_search(ctx, store_id):
    store, mode, owner = find_store(store_id), ctx.query.get("mode"), owner_of(ctx)
    text, upc = ctx.query.get("user_search"), ctx.query.get("upc_search")
    flt = {"type": "search", "user_search": text} if text else ({"type": "search", "upc_search": upc} if upc else {"has_sale": "1"})
    found = filter_products(store, mode, flt, owner)
    cats = sorted({p["cat"] for p in found}) if (text or upc) else [c for d in DB["seed"]["departments"] for c in
                                                                    [x["id"] for x in d["categories"]]]
    depts = sorted({DB["cats"][c]["departmentId"] for c in cats})
    objects = [dict(department_model(DB["depts"][d], store, mode), entity="department", entity_id=d,
                    action={"type": "filter", "filter": {"department_id": d}}) for d in depts]
    objects += [category_model(c, store, mode) for c in cats]
    objects = [o for o in objects if o["productQuantity"]]
    title = "Results for \"%s\"" % (text or upc) if (text or upc) else "Deals"
    return {"store": store_model(store), "layout": [
        {"widget": "objectList", "title": {"format": "text", "content": "Categories", "alignment": "left"}, "objects": objects,
         "container_width": "container", "icon_url": ""},
        products_widget(store, mode, title, flt, owner)]}


def r_department(ctx, store_id, dept_id):
    store, mode, owner = find_store(store_id), ctx.query.get("mode"), owner_of(ctx)
    dept = DB["depts"].get(dept_id)
    if dept is None or (store.get("departments") and dept_id not in store["departments"]):
        fail("department-not-found", "Department not found", 404)
    cats = [category_model(c["id"], store, mode) for c in dept["categories"]]
    layout = [{"widget": "objectList", "title": {"format": "text", "content": dept["title"], "alignment": "left"},
               "objects": cats, "container_width": "container", "icon_url": ""}]
    layout += [products_widget(store, mode, c["title"], {"category_id": c["id"]}, owner) for c in cats]
    return {"department": department_model(dept, store, mode), "categories": cats, "layout": layout}


def r_product(ctx, store_id, product_id):
    store = find_store(store_id)
    product = resolve(product_id, store)[1]
    return product_model(store["id"], product, owner_of(ctx))


def r_bulk(ctx, store_id):
    store, owner = find_store(store_id), owner_of(ctx)
    body = ctx.req
    results = []
    for flt in body.get("filters") or []:
        items = filter_products(store, body.get("mode"), flt.get("filter"), owner)
        offset, limit = integer(flt.get("offset")), integer(flt.get("limit"), 20)
        results.append({"key": flt.get("key"), "total": len(items), "requesting": False,
                        "products": [product_model(store["id"], p, owner) for p in items[offset:offset + limit]]})
    return {"results": results}


def r_add_gift(ctx):
    cart = require_cart(session(ctx))
    card = (ctx.req.get("card") or {})
    match = next((g for g in DB["gift_cards"].values() if g["number"] == str(card.get("number", "")).replace(" ", "")), None)
    if match is None or match["pin"] != str(card.get("pin", "")):
        fail("gift-card-not-found", "The gift card number or PIN is not correct")
    if match["balance"] <= 0:
        fail("gift-card-empty", "This gift card has no balance left")
    if match["id"] not in cart["giftCards"]:
        cart["giftCards"].append(match["id"])
    return receipt(cart, ctx.req.get("mode") or cart["mode"])


def r_remove_gift(ctx, gift_id):
    cart = require_cart(session(ctx))
    if gift_id not in cart["giftCards"]:
        fail("gift-card-not-found", "This gift card is not applied")
    cart["giftCards"].remove(gift_id)
    return receipt(cart, ctx.query.get("mode") or cart["mode"])


def r_print(ctx, order_id):
    order = DB["orders"].get(order_id)
    if order is None:
        fail("order-not-found", "Order not found", 404)
    store, totals = DB["stores"][order["storeId"]], receipt_totals(order, order["mode"])
    width = max(24, int(42 * num(ctx.query.get("size"), 1)))
    lines = [store["title"].center(width), store["address"][:width], "Order #%s" % order["id"], "-" * width]
    for row in priced_lines(order):
        label = "%s x %s" % (qty_text(row["qty"]), row["product"]["title"])
        lines.append(label[:width - 9].ljust(width - 9) + fmt(row["sub"]).rjust(9))
    lines.append("-" * width)
    lines += [label.ljust(width - 9) + fmt(totals[key]).rjust(9) for label, key in (("Tax", "tax"), ("Total", "total"))]
    return "\n".join(lines)


def r_ebt_tokenize(ctx):
    form = ctx.req
    session_id = str(form.get("SessionId", ""))
    if session_id not in DB["ebt_sessions"]:
        fail("session-not-found", "EBT session not found")
    number = re.sub(r"\D", "", str(form.get("CardNumber", "")))
    if not 16 <= len(number) <= 19:
        fail("wrong-card-number", "The EBT card number is not valid")
    DB["ebt_sessions"][session_id] = number[-4:]
    return {"session_id": form.get("SessionId"), "tokenize_url": "%sebt/tokenize" % BASE}


def r_heartland(ctx):
    card = ctx.req.get("card") or {}
    digits = [int(d) for d in re.sub(r"\D", "", str(card.get("number", "")))]
    luhn = sum(digits[-1::-2]) + sum(sum(divmod(d * 2, 10)) for d in digits[-2::-2])
    expiry = (integer(card.get("exp_year")), integer(card.get("exp_month")))
    if len(digits) < 12 or luhn % 10 or expiry < (date.today().year, date.today().month):
        fail("card-declined", "The card number or expiry date is not valid")
    return {"object": "token", "token_value": "supt_" + new_token(24), "token_type": ctx.req.get("token_type", "supt"),
            "token_expire": (datetime.now() + timedelta(minutes=15)).isoformat(timespec="seconds")}


def page(title, text):
    return "<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>" % (title, title, text)


def p_payment(order_id):
    order = DB["orders"].get(order_id)
    if order is None:
        return 404, page("Payment", "Order not found")
    return 200, page("Payment for order #%s" % order_id, "Payment status: %s" % order["payment"]["status"])


def p_pinpad(tran_id):
    tran = DB["ebt_trans"].get(tran_id)
    if tran is None:
        return 404, page("EBT PIN pad", "Transaction not found")
    return 200, page("EBT PIN pad", "Transaction %s: %s" % (tran_id, tran["status"]))


def p_kiosk(uniq):
    order = next((o for o in DB["orders"].values() if o["uniqId"] == uniq), None)
    if order is None:
        return 404, page("Kiosk order", "Order not found")
    return 200, page("Kiosk order", "Open this link in the MelteTo app to pay for order #%s" % order["id"])


def p_static(name):
    return 200, page(name.title(), "MelteTo %s (stand-in page)" % name)


# ---------------------------------------------------------------- test hooks

def t_paid(ctx):
    args = ctx.req
    if args.get("tranId"):
        tran = DB["ebt_trans"].get(str(args["tranId"]))
        if tran is None:
            fail("transaction-not-found", "EBT transaction not found", 404)
        tran["status"] = "paid"
        if tran.get("orderId"):
            DB["orders"][tran["orderId"]]["payment"].update(status="paid", tranId=args["tranId"])
        return {"tranId": args["tranId"], "status": "paid"}
    order = next((o for o in DB["orders"].values()
                  if o["id"] == str(args.get("orderId", "")) or o["uniqId"] == str(args.get("uniqId", ""))), None)
    if order is None:
        fail("order-not-found", "Order not found", 404)
    order["payment"]["status"] = "paid"
    if order["mode"] == "kiosk":
        order["kioskStatus"] = "paid"
    return {"orderId": order["id"], "status": "paid"}


def t_status(ctx):
    order = DB["orders"].get(str(ctx.req.get("orderId", "")))
    if order is None:
        fail("order-not-found", "Order not found", 404)
    order["status"] = str(ctx.req.get("status") or order["status"])
    return {"orderId": order["id"], "status": order["status"]}


def t_code(ctx):
    user = user_by_email(ctx.query.get("email"))
    if user is None:
        fail("user-not-found", "User not found", 404)
    return {"code": user.get("code"), "verification_token": user.get("verificationToken")}


def t_reset(ctx):
    reset_state(DB["path"])
    return {"message": "State reset"}


RAW = {r_heartland}
REST = [
    ("GET", r"rest/v2/customer/stores/([^/]+)/layout", r_layout),
    ("GET", r"rest/v2/customer/stores/([^/]+)/sales/layout", r_sales),
    ("GET", r"rest/v2/customer/stores/([^/]+)/search/layout", r_search),
    ("GET", r"rest/v2/customer/stores/([^/]+)/department/([^/]+)/layout", r_department),
    ("GET", r"rest/v2/customer/stores/([^/]+)/products/([^/]+)", r_product),
    ("POST", r"rest/v2/customer/stores/([^/]+)/bulk_products", r_bulk),
    ("POST", r"rest/v2/customer/cart/gift-card", r_add_gift),
    ("DELETE", r"rest/v2/customer/cart/gift-card/([^/]+)", r_remove_gift),
    ("GET", r"rest/v2/kiosk/orders/([^/]+)/print", r_print),
    ("POST", r"ebt/tokenize", r_ebt_tokenize),
    ("POST", r"heartland/tokens", r_heartland),
    ("POST", r"test/set-payment-paid", t_paid),
    ("POST", r"test/set-order-status", t_status),
    ("GET", r"test/verification-code", t_code),
    ("POST", r"test/reset", t_reset),
]
PAGES = [(r"pay/([^/]+)", p_payment), (r"ebt/pinpad/([^/]+)", p_pinpad), (r"kiosk/payment/([^/]+)", p_kiosk),
         (r"pages/([a-z]+)", p_static)]


# ---------------------------------------------------------------- HTTP

def envelope(sequence, data=None, error=None):
    if error is None:
        return {"sequence": sequence, "result": 1, "data": data, "message": None, "error": None, "errors": []}
    return {"sequence": sequence, "result": 0, "data": None, "message": error.message, "error": error.code,
            "code": error.code, "errors": [error.message]}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass  # quiet: tests that start the server may not read its stderr

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_DELETE(self):
        self.route("DELETE")

    def read_body(self):
        size = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(size) if size else b""
        kind = (self.headers.get("Content-Type") or "").split(";")[0].strip().lower()
        if kind == "application/json":
            return (json.loads(raw or b"{}") if raw.strip() else {}), {}
        if kind == "multipart/form-data":
            message = email.parser.BytesParser(policy=email.policy.default).parsebytes(
                b"Content-Type: " + self.headers["Content-Type"].encode() + b"\r\n\r\n" + raw)
            pairs, files = [], {}
            for part in message.iter_parts():
                name = part.get_param("name", header="content-disposition")
                if part.get_filename() is not None:
                    files[name] = (part.get_filename(), part.get_content_type(), part.get_payload(decode=True))
                else:
                    pairs.append((name, part.get_payload(decode=True).decode("utf-8")))
            return nested(pairs), files
        return nested(parse_qsl(raw.decode("utf-8"), keep_blank_values=True)), {}

    def send(self, status, body, content_type="application/json; charset=utf-8"):
        payload = body if isinstance(body, bytes) else (body if isinstance(body, str) else json.dumps(body)).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def route(self, method):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        query = dict(parse_qsl(url.query, keep_blank_values=True))
        try:
            req, files = self.read_body()
        except (ValueError, UnicodeDecodeError):
            return self.send(400, envelope("", error=ApiError("bad-request", "The request body can't be read")))
        with LOCK:
            if path == "api" and method == "POST":
                return self.api(req, files)
            if method == "GET" and path.startswith("media/") and path[6:] in DB["media"]:
                content_type, content = DB["media"][path[6:]]
                return self.send(200, content, content_type)
            for verb, pattern, handler in REST:
                match = re.fullmatch(pattern, path)
                if match and verb == method:
                    ctx = Ctx(req if isinstance(req, dict) else {}, self.headers, files, query)
                    if path.startswith("test/") and not ctx.req:
                        ctx.req = query
                    try:
                        data = handler(ctx, *match.groups())
                        return self.send(200, data if handler in RAW else envelope(path, data))
                    except ApiError as error:
                        return self.send(error.status, envelope(path, error=error))
            for pattern, handler in PAGES:
                match = re.fullmatch(pattern, path)
                if match and method == "GET":
                    status, html = handler(*match.groups())
                    return self.send(status, html, "text/html; charset=utf-8")
        self.send(404, envelope(path, error=ApiError("not-found", "Unknown endpoint %s %s" % (method, path))))

    def api(self, req, files):
        action = str(req.get("action") or "")
        sequence = str(req.get("sequence") or action)
        ctx = Ctx(req, self.headers, files)
        try:
            if req.get("applicationKey") != partner()["applicationKey"]:
                fail("wrong-application-key", "Unknown application key")
            handler = ACTIONS.get(action)
            if handler is None:
                fail("unknown-action", "Unknown action '%s'" % action)
            self.send(200, envelope(sequence, handler(ctx)))
        except ApiError as error:
            self.send(200, envelope(sequence, error=error))


def main():
    global BASE
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--seed", default=SEED_FILE)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads, server.block_on_close = True, False
    BASE = "http://127.0.0.1:%d/" % server.server_address[1]
    reset_state(args.seed)
    signal.signal(signal.SIGTERM, lambda *_: threading.Thread(target=server.shutdown).start())
    print("listening on 127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever(poll_interval=0.1)
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
