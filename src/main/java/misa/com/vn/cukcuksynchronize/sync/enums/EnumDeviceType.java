/*
 * Maps each device kind to a numeric code, PC_POS 1 through BAR 4; the EnumDeviceType constant has
 * no case and gets 0.
 */
package misa.com.vn.cukcuksynchronize.sync.enums;

/**
 * Thiết bị đầu giờ
 * 
 */
public enum EnumDeviceType {
	PC_POS,
	SmartPhone,
	KDS,
	BAR,
	EnumDeviceType;
	
	public int getValue(){
		switch (this) {
		case PC_POS:
			return 0x01;
		case SmartPhone:
			return 0x02;
		case KDS:
			return 0x03;
		case BAR:
			return 0x04;
		}
		return 0;
	}
}
