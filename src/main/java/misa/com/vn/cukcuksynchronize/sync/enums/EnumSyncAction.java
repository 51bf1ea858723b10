/*
 * Maps each sync action to its numeric code: INSERT 1, UPDATE 2, DELETE 3.
 */
package misa.com.vn.cukcuksynchronize.sync.enums;

public enum EnumSyncAction {
	INSERT,
	UPDATE,
	DELETE;
	
	public int getValue(){
		switch (this) {
		case INSERT:
			return 1;
		case UPDATE:
			return 2;
		case DELETE:
			return 3;
		}
		return 0;
	}
}
