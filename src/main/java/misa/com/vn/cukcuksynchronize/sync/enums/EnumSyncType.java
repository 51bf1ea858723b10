package misa.com.vn.cukcuksynchronize.sync.enums;

/**
 * kiểu đồng bộ: luồng chung, luồng riêng category, luông riêng
 * 
 * @see EnumSyncType#ALL luồng chung
 * @see EnumSyncType#CATEGORY đồng bộ Category
 * @see EnumSyncType#TRANSACTION đồng bộ Transaction
 * 
 */
public enum EnumSyncType {
	ALL,
	CATEGORY,
	TRANSACTION;
	
	/**
	 * Values equal the ordinals here, but callers should still use getValue rather than ordinal().
	 */
	public int getValue(){
		switch (this) {
		case ALL:
			return 0;
		case CATEGORY:
			return 1;
		case TRANSACTION:
			return 2;
		}
		return 0;
	}
}
