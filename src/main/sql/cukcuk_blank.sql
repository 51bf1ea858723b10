-- Schema of the database asset cukcuk_blank.db (copied on first start, never created by code).
-- Column names are the field names of the entities written through ContentValues.
-- Dates are text 'yyyy-MM-dd HH:mm:ss'; booleans are 0/1.

CREATE TABLE Unit (
  UnitID TEXT PRIMARY KEY,
  UnitName TEXT,
  Description TEXT,
  Inactive INTEGER
);

CREATE TABLE InventoryItem (
  InventoryItemID TEXT PRIMARY KEY,
  InventoryItemCode TEXT,
  InventoryItemName TEXT,
  InventoryItemType INTEGER,
  UnitID TEXT,
  Price REAL,
  Description TEXT,
  Inactive INTEGER,
  CreatedDate TEXT,
  CreatedBy TEXT,
  ModifiedDate TEXT,
  ModifiedBy TEXT,
  Color TEXT,
  IconFileName TEXT,
  UseCount INTEGER
);

-- PaymentStatus: 0 = not paid (new orders), 1 = paid.
CREATE TABLE SAInvoice (
  RefID TEXT PRIMARY KEY,
  RefType INTEGER,
  RefNo TEXT,
  RefDate TEXT,
  Amount REAL,
  ReturnAmount REAL,
  ReceiveAmount REAL,
  RemainAmount REAL,
  JournalMemo TEXT,
  PaymentStatus INTEGER,
  NumberOfPeople INTEGER,
  TableName TEXT,
  ListItemName TEXT,
  CreatedDate TEXT,
  CreatedBy TEXT,
  ModifiedDate TEXT,
  ModifiedBy TEXT
);

CREATE TABLE SAInvoiceDetail (
  RefDetailID TEXT PRIMARY KEY,
  RefDetailType INTEGER,
  RefID TEXT,
  InventoryItemID TEXT,
  InventoryItemName TEXT,
  UnitID TEXT,
  UnitName TEXT,
  Quantity REAL,
  UnitPrice REAL,
  Amount REAL,
  Description TEXT,
  SortOrder INTEGER,
  CreatedDate TEXT,
  CreatedBy TEXT,
  ModifiedDate TEXT,
  ModifiedBy TEXT
);

CREATE TABLE AutoID (
  AutoID TEXT PRIMARY KEY,
  RefType INTEGER,
  RefTypeName TEXT,
  Prefix TEXT,
  Value REAL,
  LengthOfValue INTEGER,
  Suffix TEXT,
  CreatedDate TEXT,
  CreatedBy TEXT,
  ModifiedDate TEXT,
  ModifiedBy TEXT
);

-- Local changes waiting for upload; CreatedDate is never written by the code.
CREATE TABLE SynchronizeData (
  SynchronizeID TEXT PRIMARY KEY,
  TableName TEXT,
  RefID TEXT,
  ObjectID TEXT,
  Action INTEGER,
  Data TEXT,
  CreatedDate TEXT DEFAULT (datetime('now', 'localtime'))
);

CREATE TABLE ForceSynchronizeTable (
  ForceSynchronizeTableID TEXT PRIMARY KEY,
  TableName TEXT,
  IsSynchronized INTEGER,
  SortOrder INTEGER
);

CREATE TABLE SynchronizeConfig (
  ConfigID INTEGER PRIMARY KEY,
  TableName TEXT,
  SortOrder INTEGER,
  Description TEXT,
  MasterTableName TEXT
);

-- Last download time per sync group (MISASyncConstants.GROUP_SYNC_SALE).
CREATE TABLE SyncGroup (
  GroupID INTEGER PRIMARY KEY,
  LastSyncTime TEXT
);

-- Order numbers (RefType 550): Prefix + Value+1 padded to LengthOfValue digits + Suffix.
INSERT INTO AutoID (AutoID, RefType, RefTypeName, Prefix, Value, LengthOfValue, Suffix)
VALUES ('00000000-0000-0000-0000-000000000550', 550, 'Order', '', 0, 5, '');

INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (20, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (21, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (22, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (23, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (24, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (25, NULL);
INSERT INTO SyncGroup (GroupID, LastSyncTime) VALUES (26, NULL);
