#!/usr/bin/env python3
"""Local stand-in for the servers the app calls, for development and tests only.

It replaces, on http://localhost:PORT, the account service, the restaurant types and starter
menus, the sync service, the feedback service and the ISMAC notification service. It was written
from the app's own callers (network/UserService, RestaurantService, ServiceClient,
misa/.../sync/SynchronizeController, ismaclibrary/ISMAC, FeedBackActivity) and serves only the
endpoints and fields that code sends and reads. It keeps what the app sends (accounts,
verification codes, tokens, synced rows, feedback, screen views) in memory and in a JSON file,
and answers from that state. No mail or SMS can be sent: each verification code it issues is
printed on the console, e.g. "CODE for ann@example.com: 123456".

    python3 stubs/server/server.py [--port 8099] [--state PATH]

--state defaults to target/stub-server-state.json in the repository; --state "" keeps the state
in memory only. GET /state shows the state (accounts without passwords, sync row counts,
feedback, screen views); POST /notifications publishes a notification and answers the message
a push of it carries. Python 3 standard library only.
"""

import argparse
import base64
import gzip
import hashlib
import html
import json
import os
import re
import secrets
import struct
import sys
import threading
import time
import traceback
import uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import quote, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_DIR = os.path.join(HERE, "data")
DEFAULT_STATE = os.path.join(HERE, "..", "..", "target", "stub-server-state.json")

# Error codes of enums/ServiceErrorTypeEnum, as the app's screens test them.
PARAMETER_INVALID = 98
EXCEPTION = 99
ACCOUNT_EXISTS = 100
ACCOUNT_NOT_FOUND = 101
NAME_INVALID = 102
CODE_WRONG = 103
ALREADY_ACTIVE = 104
SEND_FAILED = 105  # also used when too many codes were asked for
PASSWORD_WRONG = 106
RESTAURANT_TYPE_NOT_FOUND = 107
NEEDS_ACTIVATION = 108
OAUTH_LINKED_TO_OTHER_ACCOUNT = 201
OAUTH_INVALID_PROVIDER = 202
OAUTH_EMAIL_ACCOUNT_EXISTS = 203
OAUTH_NOT_ALLOW_UNLINK = 205
OAUTH_PROVIDER_ALREADY_LINKED = 206

# Sync error codes of misa/.../sync/enums/EnumSyncErrorType.
SYNC_TOKEN_INVALID = 2
SYNC_PARAM_INVALID = 99

SOCIAL_PROVIDERS = (0, 1)  # enums/ProviderEnum: FACEBOOK, GOOGLE
MAX_CODES_PER_HOUR = 5

# Sync groups (MISASyncConstants.GROUP_SYNC_SALE) and the tables each one carries. The client
# applies groups in ascending order, so units come before the items that use them, and invoices
# before their details. Tables the server does not know go to group 26.
GROUP_TABLES = {20: ["Unit"], 21: ["InventoryItem"], 22: ["SAInvoice"], 23: ["SAInvoiceDetail"],
                24: ["AutoID"], 25: [], 26: []}
# EnumSyncType: 0 ALL, 1 CATEGORY (menu data), 2 TRANSACTION (sales, polled every few seconds).
GROUPS_BY_SYNC_TYPE = {0: [20, 21, 22, 23, 24, 25, 26], 1: [20, 21], 2: [22, 23, 24]}

EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
PHONE_RE = re.compile(r"^(\+84|0)[0-9]{9,10}$")  # as util/AppUtils.isPhoneNumber

LOCK = threading.RLock()
STATE_PATH = None
STATE = {"accounts": {}, "codes": {}, "tokens": {}, "sync": {}, "clock": 0,
         "feedback": [], "views": {}}
DIRTY = False


def load_json(name):
    with open(os.path.join(DATA_DIR, name), encoding="utf-8") as f:
        return json.load(f)


RESTAURANT_TYPES = load_json("restaurant_types.json")
STARTER_MENUS = load_json("starter_menus.json")
NOTIFICATIONS = load_json("notifications.json")


# ---------------------------------------------------------------- state

def load_state():
    if STATE_PATH and os.path.exists(STATE_PATH):
        with open(STATE_PATH, encoding="utf-8") as f:
            STATE.update(json.load(f))


def save_state():
    global DIRTY
    DIRTY = False
    if not STATE_PATH:
        return
    os.makedirs(os.path.dirname(STATE_PATH), exist_ok=True)
    with open(STATE_PATH + ".tmp", "w", encoding="utf-8") as f:
        json.dump(STATE, f, indent=1)
    os.replace(STATE_PATH + ".tmp", STATE_PATH)


def changed():
    global DIRTY
    DIRTY = True


def tick():
    """A strictly increasing time in ms: every change and every sync mark gets its own."""
    STATE["clock"] = max(int(time.time() * 1000), STATE["clock"] + 1)
    changed()
    return STATE["clock"]


def format_mark(ms):
    """Sync marks in the app's date format yyyy-MM-dd'T'HH:mm:ss.SSS, in UTC."""
    moment = datetime.fromtimestamp(ms // 1000, timezone.utc)
    return moment.strftime("%Y-%m-%dT%H:%M:%S") + ".%03d" % (ms % 1000)


def parse_mark(text):
    """The ms of a mark the client sends back, or None (then everything is sent)."""
    for pattern in ("%Y-%m-%dT%H:%M:%S.%f", "%Y-%m-%dT%H:%M:%S", "%Y-%m-%d %H:%M:%S"):
        try:
            moment = datetime.strptime(text or "", pattern).replace(tzinfo=timezone.utc)
            return round(moment.timestamp() * 1000)
        except ValueError:
            pass
    return None


# ---------------------------------------------------------------- accounts

def login_kind(login_id):
    text = (login_id or "").strip()
    if EMAIL_RE.match(text):
        return "email"
    if PHONE_RE.match(text):
        return "phone"
    return None


def normalize(login_id):
    text = (login_id or "").strip()
    if "@" in text:
        return text.lower()
    if text.startswith("+84"):
        return "0" + text[3:]
    return text


def find_account(login_id):
    wanted = normalize(login_id)
    for account in STATE["accounts"].values():
        if wanted and wanted in (account["Email"], account["Mobile"]):
            return account
    return None


def account_of_stall(stall_id):
    return STATE["accounts"].get(stall_id or "")


def account_linked(provider, identity):
    for account in STATE["accounts"].values():
        for link in account["OAuth"]:
            if link["Provider"] == provider and link["ProviderUserIdString"] == identity:
                return account
    return None


def hash_password(password, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + "$" + hashlib.sha256((salt + password).encode("utf-8")).hexdigest()


def password_matches(account, password):
    stored = account.get("Password")
    return bool(stored) and hash_password(password or "", stored.split("$")[0]) == stored


def set_login(account, login_id):
    if login_kind(login_id) == "email":
        account["Email"] = normalize(login_id)
        account["IsRandomEmail"] = False
    else:
        account["Mobile"] = normalize(login_id)


def new_account(login_id=None, password=None, activated=False, full_name=""):
    account = {"StallID": str(uuid.uuid4()), "Email": "", "Mobile": "", "FullName": full_name,
               "Password": hash_password(password) if password else None,
               "Activated": activated, "RestaurantTypeID": None, "IsRandomEmail": False,
               "HasSetEmailAndPassword": password is not None, "OAuth": [],
               "CreatedDate": datetime.now().isoformat(timespec="seconds")}
    if login_id:
        set_login(account, login_id)
    STATE["accounts"][account["StallID"]] = account
    changed()
    return account


def stall_info(account):
    return {"StallID": account["StallID"], "FullName": account["FullName"], "Gender": 0,
            "Mobile": account["Mobile"], "Country": "", "Province": "", "Email": account["Email"],
            "IsRandomEmail": account["IsRandomEmail"],
            "RestaurantTypeID": account["RestaurantTypeID"], "Inactive": False,
            "Language": False, "Currency": False,
            "HasSetEmailAndPassword": account["HasSetEmailAndPassword"]}


def oauth_list(account):
    return [{"UserId": account["StallID"], "Provider": link["Provider"],
             "ProviderUserIdString": link["ProviderUserIdString"],
             "ProviderFullName": link["ProviderFullName"]} for link in account["OAuth"]]


def new_token(stall_id):
    token = secrets.token_hex(20)
    STATE["tokens"][token] = stall_id
    changed()
    return token


def social_identity(access_token):
    """The sign-in stand-ins hand out "email|Full Name": the identity is the part before "|"."""
    identity, _, name = (access_token or "").partition("|")
    identity = identity.strip().lower()
    return identity, name.strip() or identity.split("@")[0]


def restaurant_type_exists(type_id):
    return any(t["RestaurantTypeID"] == type_id for t in RESTAURANT_TYPES)


# ---------------------------------------------------------------- verification codes

def issue_code(purpose, account, login_id):
    """A new random 6-digit code for this purpose, printed since it cannot be mailed."""
    key = purpose + ":" + account["StallID"]
    now = time.time()
    recent = [t for t in STATE["codes"].get(key, {}).get("sent", []) if now - t < 3600]
    if len(recent) >= MAX_CODES_PER_HOUR:
        return False
    code = "%06d" % secrets.randbelow(1000000)
    STATE["codes"][key] = {"code": code, "login_id": normalize(login_id), "verified": False,
                           "sent": recent + [now]}
    changed()
    print("CODE for %s: %s" % (login_id, code), flush=True)
    return True


def pending_code(purpose, account):
    return STATE["codes"].get(purpose + ":" + account["StallID"])


def drop_code(purpose, account):
    STATE["codes"].pop(purpose + ":" + account["StallID"], None)
    changed()


def code_matches(purpose, account, code):
    entry = pending_code(purpose, account)
    return entry is not None and entry["code"] == (code or "").strip()


# ---------------------------------------------------------------- account services

def ok(**fields):
    return dict({"Success": True, "ErrorType": 0, "Message": None}, **fields)


def fail(error_type, message):
    return {"Success": False, "ErrorType": error_type, "Message": message}


def login_result(account):
    return ok(Token=new_token(account["StallID"]), StallID=account["StallID"],
              StallInfo=stall_info(account), ListOAuth=oauth_list(account),
              IsGeneratedData=account["RestaurantTypeID"] is not None)


def login(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not password_matches(account, p.get("Password")):
        return fail(PASSWORD_WRONG, "Wrong password")
    if not account["Activated"]:
        return fail(NEEDS_ACTIVATION, "Account is not activated")
    return login_result(account)


def register(p):
    login_id, password = p.get("LoginID"), p.get("Password")
    if login_kind(login_id) is None:
        return fail(NAME_INVALID, "Not an email address or phone number")
    if not password:
        return fail(PARAMETER_INVALID, "Password is empty")
    if find_account(login_id):
        return fail(ACCOUNT_EXISTS, "Account already exists")
    account = new_account(login_id, password)
    issue_code("activate", account, login_id)
    return ok(StallID=account["StallID"])


def activate(p, with_restaurant_type=False):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if account["Activated"]:
        return fail(ALREADY_ACTIVE, "Account is already active")
    type_id = p.get("RestaurantTypeID")
    if with_restaurant_type and not restaurant_type_exists(type_id):
        return fail(RESTAURANT_TYPE_NOT_FOUND, "Unknown restaurant type")
    if not code_matches("activate", account, p.get("VerifyCode")):
        return fail(CODE_WRONG, "Wrong verification code")
    account["Activated"] = True
    if with_restaurant_type:
        account["RestaurantTypeID"] = type_id
    drop_code("activate", account)
    return ok()


def activate_and_update_restaurant_type(p):
    return activate(p, with_restaurant_type=True)


def resend_verify_code(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if account["Activated"]:
        return fail(ALREADY_ACTIVE, "Account is already active")
    if not issue_code("activate", account, p.get("LoginID")):
        return fail(SEND_FAILED, "Too many codes asked for; try again later")
    return ok()


def update_restaurant_type(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not restaurant_type_exists(p.get("RestaurantTypeID")):
        return fail(RESTAURANT_TYPE_NOT_FOUND, "Unknown restaurant type")
    account["RestaurantTypeID"] = p.get("RestaurantTypeID")
    changed()
    return ok()


def change_password(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not password_matches(account, p.get("OldPassword")):
        return fail(PASSWORD_WRONG, "Wrong password")
    if not p.get("NewPassword"):
        return fail(PARAMETER_INVALID, "New password is empty")
    account["Password"] = hash_password(p["NewPassword"])
    changed()
    return ok()


def forgot_password(p):
    """ForgotPassword and ResendVerifyResetPasswordCode: send a reset code."""
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not issue_code("reset", account, p.get("LoginID")):
        return fail(SEND_FAILED, "Too many codes asked for; try again later")
    return ok()


def verify_reset_password_code(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not code_matches("reset", account, p.get("VerifyCode")):
        return fail(CODE_WRONG, "Wrong verification code")
    pending_code("reset", account)["verified"] = True
    changed()
    return ok()


def reset_password(p):
    account = find_account(p.get("LoginID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    entry = pending_code("reset", account)
    if entry is None or not entry["verified"]:
        return fail(CODE_WRONG, "The reset code was not verified")
    if not p.get("NewPassword"):
        return fail(PARAMETER_INVALID, "New password is empty")
    account["Password"] = hash_password(p["NewPassword"])
    account["Activated"] = True  # the code reached the owner of this login
    drop_code("reset", account)
    return ok()


def send_verify_account(p):
    """SendEmailOrSMSVerifyAccount: a social account asks for an email/phone login."""
    new_login = p.get("NewLoginID")
    if login_kind(new_login) is None:
        return fail(NAME_INVALID, "Not an email address or phone number")
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    owner = find_account(new_login)
    if owner is not None and owner is not account:
        return fail(ACCOUNT_EXISTS, "This login belongs to another account")
    if not issue_code("verify", account, new_login):
        return fail(SEND_FAILED, "Too many codes asked for; try again later")
    return ok()


def verify_account(p):
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if not code_matches("verify", account, p.get("VerifyCode")):
        return fail(CODE_WRONG, "Wrong verification code")
    entry = pending_code("verify", account)
    owner = find_account(entry["login_id"])
    if owner is not None and owner is not account:
        return fail(ACCOUNT_EXISTS, "This login belongs to another account")
    entry["verified"] = True
    changed()
    return ok()


def reset_email_and_password(p):
    new_login = p.get("NewLoginID")
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    if login_kind(new_login) is None:
        return fail(NAME_INVALID, "Not an email address or phone number")
    owner = find_account(new_login)
    if owner is not None and owner is not account:
        return fail(ACCOUNT_EXISTS, "This login belongs to another account")
    entry = pending_code("verify", account)
    if entry is None or not entry["verified"] or entry["login_id"] != normalize(new_login):
        return fail(CODE_WRONG, "This login was not verified")
    if not p.get("NewPassword"):
        return fail(PARAMETER_INVALID, "New password is empty")
    set_login(account, new_login)
    account["Password"] = hash_password(p["NewPassword"])
    account["HasSetEmailAndPassword"] = True
    drop_code("verify", account)
    return ok()


def sign_in_oauth(p):
    provider = p.get("Provider")
    if provider not in SOCIAL_PROVIDERS:
        return fail(OAUTH_INVALID_PROVIDER, "Unknown provider")
    identity, full_name = social_identity(p.get("AccessToken"))
    if not identity:
        return fail(PARAMETER_INVALID, "Empty access token")
    account = account_linked(provider, identity)
    if account is None:
        if find_account(identity):
            return fail(OAUTH_EMAIL_ACCOUNT_EXISTS,
                        "An account with this email exists; sign in and link it instead")
        # First sign-in: a new, active account without a password of its own.
        random_email = login_kind(identity) != "email"
        email = identity if not random_email else "user-%s@no-email.invalid" % uuid.uuid4().hex[:12]
        account = new_account(email, activated=True, full_name=full_name)
        account["IsRandomEmail"] = random_email
        account["OAuth"].append({"Provider": provider, "ProviderUserIdString": identity,
                                 "ProviderFullName": full_name})
    return login_result(account)


def get_all_link_oauth(p):
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    return ok(Data=oauth_list(account))


def link_oauth(p):
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    provider = p.get("Provider")
    if provider not in SOCIAL_PROVIDERS:
        return fail(OAUTH_INVALID_PROVIDER, "Unknown provider")
    identity, full_name = social_identity(p.get("AccessToken"))
    if not identity:
        return fail(PARAMETER_INVALID, "Empty access token")
    owner = account_linked(provider, identity)
    if owner is not None and owner is not account:
        return fail(OAUTH_LINKED_TO_OTHER_ACCOUNT, "Linked to another account")
    links = [link for link in account["OAuth"] if link["Provider"] == provider]
    if links and links[0]["ProviderUserIdString"] != identity:
        return fail(OAUTH_PROVIDER_ALREADY_LINKED, "Another account of this provider is linked")
    if not links:
        account["OAuth"].append({"Provider": provider, "ProviderUserIdString": identity,
                                 "ProviderFullName": full_name})
        changed()
    return ok()


def unlink_oauth(p):
    account = account_of_stall(p.get("StallID"))
    if account is None:
        return fail(ACCOUNT_NOT_FOUND, "Account not found")
    provider = p.get("Provider")
    if provider not in SOCIAL_PROVIDERS:
        return fail(OAUTH_INVALID_PROVIDER, "Unknown provider")
    others = [link for link in account["OAuth"] if link["Provider"] != provider]
    if len(others) == len(account["OAuth"]):
        return ok()  # not linked: nothing to do
    if not others and not account["HasSetEmailAndPassword"]:
        return fail(OAUTH_NOT_ALLOW_UNLINK, "This is the account's only way to sign in")
    account["OAuth"] = others
    changed()
    return ok()


def get_restaurant_types(p):
    return ok(Data=RESTAURANT_TYPES)


def get_starter_menu(p):
    items = STARTER_MENUS["menus"].get(p.get("RestaurantTypeID") or "")
    if items is None:
        return fail(RESTAURANT_TYPE_NOT_FOUND, "Unknown restaurant type")
    used = {item["UnitID"] for item in items}
    units = [unit for unit in STARTER_MENUS["units"] if unit["UnitID"] in used]
    return ok(ListInventoryItem=items, ListUnit=units)


# ---------------------------------------------------------------- sync

def compress(text):
    """As MISACommon.compress: Base64 (76-char lines) of int32 LE length + gzip(UTF-8)."""
    data = text.encode("utf-8")
    return base64.encodebytes(struct.pack("<i", len(data)) + gzip.compress(data)).decode("ascii")


def decompress(text):
    data = base64.b64decode(text or "")
    return gzip.decompress(data[4:]).decode("utf-8") if len(data) > 4 else ""


def sync_stall(p):
    """The stall of a sync request, if its token was handed out for that stall."""
    stall_id = p.get("StallID")
    if stall_id in STATE["accounts"] and STATE["tokens"].get(p.get("Token") or "") == stall_id:
        return stall_id
    return None


def group_tables(group_id, stall_id):
    if group_id == 26:  # tables no other group names
        known = {t for tables in GROUP_TABLES.values() for t in tables}
        return [t for t in STATE["sync"].get(stall_id, {}) if t not in known]
    return GROUP_TABLES.get(group_id, [])


def rows_since(stall_id, table, since, skip_device=None):
    """(key, row) of the rows of a table changed after since (all rows when since is None)."""
    rows = STATE["sync"].get(stall_id, {}).get(table, {})
    return [(key, row) for key, row in rows.items()
            if (since is None or row["stamp"] > since)
            and not (skip_device and row["device"] == skip_device)]


def get_change(p):
    stall_id = sync_stall(p)
    if stall_id is None:
        return fail(SYNC_TOKEN_INVALID, "Invalid token")
    last = {item.get("GroupID"): item.get("LastSyncTime") for item in p.get("ListLastSyncTime") or []}
    changed_groups = []
    for group_id in GROUPS_BY_SYNC_TYPE.get(p.get("GroupType"), GROUPS_BY_SYNC_TYPE[0]):
        since = parse_mark(last.get(group_id))
        if any(rows_since(stall_id, table, since) for table in group_tables(group_id, stall_id)):
            changed_groups.append(group_id)
    return ok(ListChangeGroupID=changed_groups)


def get_sync_data(p):
    stall_id = sync_stall(p)
    if stall_id is None:
        return fail(SYNC_TOKEN_INVALID, "Invalid token")
    since = parse_mark(p.get("LastSyncDate"))
    forced = set((p.get("ForceTableName") or "").split(";"))
    data = []
    for table in group_tables(p.get("GroupID"), stall_id):
        table_since = None if table in forced else since
        # An install gets back its own changes only when it asks for everything.
        skip_device = p.get("DeviceID") if table_since is not None else None
        rows = rows_since(stall_id, table, table_since, skip_device)
        upserts = [row["data"] for key, row in rows if not row["deleted"]]
        deletes = [key for key, row in rows if row["deleted"] and table != "AutoID"]
        if upserts or deletes:
            data.append({"TableName": table,
                         "InsertUpdateList": "[" + ",".join(upserts) + "]" if upserts else None,
                         "DeleteList": ";".join(deletes) if deletes else None})
    return ok(LastSyncDate=format_mark(tick()), DataError=None, Data=data)


def sync_upload(p):
    stall_id = sync_stall(p)
    if stall_id is None:
        return fail(SYNC_TOKEN_INVALID, "Invalid token")
    try:
        text = decompress(p.get("Data")) if p.get("IsCompress", True) else p.get("Data")
        items = json.loads(text or "[]")
    except (ValueError, OSError, EOFError) as error:
        return fail(SYNC_PARAM_INVALID, "Data cannot be read: %s" % error)
    tables = STATE["sync"].setdefault(stall_id, {})
    errors = []
    for item in items:
        table, key, action, data = (item.get("TableName"), item.get("ObjectID"),
                                    item.get("Action"), item.get("Data"))
        if isinstance(data, dict):
            data = json.dumps(data)
        if action in (1, 2):
            try:
                if not isinstance(json.loads(data or ""), dict):
                    raise ValueError
            except ValueError:
                data = None
        if not table or not key or action not in (1, 2, 3) or (action != 3 and data is None):
            errors.append({"SyncID": item.get("SynchronizeID"), "ErrorMsg": "Row skipped: "
                           "needs TableName, ObjectID, Action 1-3 and Data for 1-2"})
            continue
        tables.setdefault(table, {})[key] = {"data": data if action != 3 else None,
                                             "deleted": action == 3, "stamp": tick(),
                                             "device": p.get("DeviceID")}
    changed()
    return ok(DataError=errors)


# ---------------------------------------------------------------- HTTP plumbing

JSON_TYPE = "application/json; charset=utf-8"
HTML_TYPE = "text/html; charset=utf-8"


def read_param(body):
    """The request object of {"param":"<json string>"}; {} for an empty body."""
    if not body.strip():
        return {}
    param = json.loads(body).get("param")
    if isinstance(param, str):
        param = json.loads(param) if param.strip() else {}
    if param is None:
        param = {}
    if not isinstance(param, dict):
        raise ValueError("param is not an object")
    return param


def service(function, sync=False, compressed=False):
    """A JSON service: the answer is a JSON string literal holding the result object (for
    the sync upload and download, holding the compressed result when the client compresses)."""
    def run(request):
        try:
            p = read_param(request["body"])
        except (ValueError, AttributeError) as error:
            result, p = fail(SYNC_PARAM_INVALID if sync else PARAMETER_INVALID, str(error)), {}
        else:
            result = function(p)
        request["note"] = "" if result["Success"] else " ErrorType=%s" % result["ErrorType"]
        text = json.dumps(result)
        if compressed and p.get("IsCompress", True):
            text = compress(text)
        return 200, JSON_TYPE, json.dumps(text)
    return run


def sync_generate_token(request):
    try:
        stall_id = read_param(request["body"]).get("StallID")
    except (ValueError, AttributeError):
        stall_id = None
    if account_of_stall(stall_id) is None:
        return 400, JSON_TYPE, json.dumps("Unknown StallID")
    return 200, JSON_TYPE, json.dumps(new_token(stall_id))


def login_mobile_order(request):
    """The sync module's login ({"UserName", "Password"}, not wrapped): 401 unless they match an account."""
    try:
        p = json.loads(request["body"] or "{}")
        account = find_account(p.get("UserName"))
    except (ValueError, AttributeError):
        account = None
    if account is None or not password_matches(account, p.get("Password")):
        return 401, JSON_TYPE, json.dumps("Unauthorized")
    return 200, JSON_TYPE, json.dumps(login_result(account))


def insert_feedback(request):
    try:
        feedback = json.loads(request["body"])["feedbackCust"]
        if not isinstance(feedback, dict):
            raise ValueError
    except (ValueError, KeyError, TypeError):
        return 400, JSON_TYPE, json.dumps("Expected {\"feedbackCust\":{...}}")
    feedback_id = str(uuid.uuid4())
    STATE["feedback"].append(dict(feedback, FeedbackID=feedback_id,
                                  ReceivedDate=datetime.now().isoformat(timespec="seconds")))
    changed()
    return 200, JSON_TYPE, json.dumps(feedback_id)


def feedback_link(request):
    args = request["args"]
    url = "http://%s/Feedback/history?username=%s&userapp=%s" % (
        request["host"], quote(args.get("username", "")), quote(args.get("userapp", "")))
    return 200, JSON_TYPE, json.dumps(url)


def feedback_history(request):
    user, app = request["args"].get("username", ""), request["args"].get("userapp", "")
    rows = [f for f in STATE["feedback"] if f.get("CustomerName") == user
            and (not app or f.get("CustomerDomain") == app)]
    cells = ("ReceivedDate", "FeedbackType", "CustomerFullName", "FeedbackDetail")
    lines = ["<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Feedback</title></head>",
             "<body><h1>Feedback sent by %s</h1>" % html.escape(user)]
    if not rows:
        lines.append("<p>No feedback yet.</p>")
    else:
        lines.append("<table border=\"1\"><tr><th>Date</th><th>Type</th><th>Name</th>"
                     "<th>Message</th></tr>")
        for row in rows:
            lines.append("<tr>" + "".join("<td>%s</td>" % html.escape(str(row.get(c, "")))
                                          for c in cells) + "</tr>")
        lines.append("</table>")
    lines.append("</body></html>")
    return 200, HTML_TYPE, "\n".join(lines)


def collect_data(request):
    view = request["args"].get("viewname") or "(none)"
    STATE["views"][view] = STATE["views"].get(view, 0) + 1
    changed()
    return 200, "text/plain; charset=utf-8", "OK"


ISMAC_DATE = "%Y-%m-%d %I:%M:%S %p"  # MISAISMACCommon.YYYMMDD "yyyy-MM-dd hh:mm:ss a"


def push_date(notification):
    return datetime.strptime(notification["PushDate"], "%Y-%m-%d %H:%M:%S")


def notification_fields(notification):
    return {"NotificationID": notification["NotificationID"], "Title": notification["Title"],
            "SubContent": notification["SubContent"],
            "PushDate": push_date(notification).strftime(ISMAC_DATE)}


def get_notifications(request):
    try:
        after = datetime.strptime(request["args"].get("lastdatepulldata", ""), ISMAC_DATE)
    except ValueError:
        after = datetime.min
    answer = []
    for notification in sorted(NOTIFICATIONS, key=push_date):
        if push_date(notification) > after:
            answer.append(dict(notification_fields(notification),
                               IsForceRead=notification["IsForceRead"],
                               DetailUri="http://%s/NotificationDetail.aspx?notificationid=%d" % (
                                   request["host"], notification["NotificationID"])))
    return 200, JSON_TYPE, json.dumps(answer)


def notification_detail(request):
    wanted = request["args"].get("notificationid", "")
    found = [n for n in NOTIFICATIONS if str(n["NotificationID"]) == wanted]
    if not found:
        return 404, "text/plain; charset=utf-8", "No such notification"
    notification = found[0]
    if request["args"].get("jsontype") == "true":
        return 200, JSON_TYPE, json.dumps(dict(notification_fields(notification),
                                               ContentDetail=notification["ContentDetail"]))
    page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>" \
           "<body><h1>%s</h1>%s</body></html>" % (html.escape(notification["Title"]),
                                                  html.escape(notification["Title"]),
                                                  notification["ContentDetail"])
    return 200, HTML_TYPE, page


def add_notification(request):
    """Stands in for the console that publishes a notification: POST {Title, SubContent,
    ContentDetail, IsForceRead}. It is served from then on; the answer is the "message" a push
    carries for it (GcmIntentService reads Title, SubContent, DetailUri and IsForceRead)."""
    notification = json.loads(request["body"])
    notification.update(NotificationID=max(n["NotificationID"] for n in NOTIFICATIONS) + 1,
                        PushDate=datetime.now().strftime("%Y-%m-%d %H:%M:%S"))
    NOTIFICATIONS.append(notification)
    uri = "http://%s/NotificationDetail.aspx?notificationid=%d" % (request["host"],
                                                                    notification["NotificationID"])
    return 200, JSON_TYPE, json.dumps(dict(notification_fields(notification), DetailUri=uri,
                                           IsForceRead=notification["IsForceRead"]))


def show_state(request):
    hidden = ("Password",)
    accounts = [{k: v for k, v in a.items() if k not in hidden} for a in STATE["accounts"].values()]
    sync = {stall: {table: {"rows": sum(not r["deleted"] for r in rows.values()),
                            "deleted": sum(r["deleted"] for r in rows.values())}
                    for table, rows in tables.items()}
            for stall, tables in STATE["sync"].items()}
    answer = {"accounts": accounts, "sync": sync, "feedback": STATE["feedback"],
              "views": STATE["views"], "clock": format_mark(STATE["clock"])}
    return 200, JSON_TYPE, json.dumps(answer, indent=1)


AUTH = "/service/authenticationservice.svc/"
REGISTER = "/service/registerservice.svc/"
SYNC = "/service/synchronizeservice.svc/"  # the sync module writes /Service/...; paths are matched lower-cased

ROUTES = {
    AUTH + "logincukcuklite": service(login),
    AUTH + "signinoauth": service(sign_in_oauth),
    AUTH + "getalllinkoauth": service(get_all_link_oauth),
    AUTH + "linkoauth": service(link_oauth),
    AUTH + "unlinkoauth": service(unlink_oauth),
    AUTH + "changepassword": service(change_password),
    AUTH + "forgotpassword": service(forgot_password),
    AUTH + "resendverifyresetpasswordcode": service(forgot_password),
    AUTH + "verifyresetpasswordcode": service(verify_reset_password_code),
    AUTH + "resetpassword": service(reset_password),
    AUTH + "sendemailorsmsverifyaccount": service(send_verify_account),
    AUTH + "verifyaccount": service(verify_account),
    AUTH + "resetemailandpassword": service(reset_email_and_password),
    REGISTER + "registerbyemailorphonenumber": service(register),
    REGISTER + "activedaccount": service(activate),
    REGISTER + "activedaccountandupdaterestauranttype": service(activate_and_update_restaurant_type),
    REGISTER + "updaterestauranttype": service(update_restaurant_type),
    REGISTER + "resendverifycode": service(resend_verify_code),
    REGISTER + "getlistrestauranttype": service(get_restaurant_types),
    REGISTER + "getlistinventoryitembyrestauranttype": service(get_starter_menu),
    "/service/clientauthenticationservice.svc/loginmobileorder": login_mobile_order,
    SYNC + "syncgeneratetoken": sync_generate_token,
    SYNC + "getchange": service(get_change, sync=True),
    SYNC + "getsyncdata": service(get_sync_data, sync=True, compressed=True),
    SYNC + "syncuploaddata": service(sync_upload, sync=True, compressed=True),
    "/feedback/cuvoservice.svc/json/insertfeedback": insert_feedback,
    "/feedback/services/feedbackservice.svc/json/getcustomerfeedbacklink": feedback_link,
    "/feedback/history": feedback_history,
    "/collectdata.aspx": collect_data,
    "/getnotification.aspx": get_notifications,
    "/notificationdetail.aspx": notification_detail,
    "/notifications": add_notification,
    "/state": show_state,
}


def query_args(query):
    """Query parameters with lower-cased names; "+" stays "+" (phone numbers)."""
    args = {}
    for part in query.split("&"):
        name, _, value = part.partition("=")
        if name:
            args[unquote(name).lower()] = unquote(value)
    return args


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        path, _, query = self.path.partition("?")
        length = int(self.headers.get("Content-Length") or 0)
        request = {"body": self.rfile.read(length).decode("utf-8") if length else "",
                   "args": query_args(query), "note": "",
                   "host": self.headers.get("Host") or "localhost:%d" % self.server.server_port}
        route = ROUTES.get(path.rstrip("/").lower())
        with LOCK:
            try:
                if route is None:
                    status, content_type, text = 404, "text/plain; charset=utf-8", "Not found"
                else:
                    status, content_type, text = route(request)
            except Exception:
                traceback.print_exc()
                status, content_type, text = 500, "text/plain; charset=utf-8", "Server error"
            if DIRTY:
                save_state()
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        print("%s %s %d%s" % (self.command, path, status, request["note"]), flush=True)

    def log_request(self, code="-", size="-"):
        pass  # handle_any logs one line per request

    def log_message(self, format, *args):
        print(format % args, flush=True)


def main():
    global STATE_PATH
    parser = argparse.ArgumentParser(description="Local stand-in for the app's servers.")
    parser.add_argument("--port", type=int, default=8099, help="port on localhost (default 8099)")
    parser.add_argument("--state", default=DEFAULT_STATE,
                        help="JSON file keeping the state across restarts; \"\" for memory only")
    options = parser.parse_args()
    STATE_PATH = os.path.abspath(options.state) if options.state else None
    load_state()
    server = ThreadingHTTPServer(("localhost", options.port), Handler)
    print("Stub server on http://localhost:%d/ (state: %s)" % (
        server.server_port, STATE_PATH or "memory only"), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()
    return 0


if __name__ == "__main__":
    sys.exit(main())
