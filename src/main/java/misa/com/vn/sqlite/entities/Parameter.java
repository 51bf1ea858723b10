/*
 * Plain holder for one procedure parameter: a name, a value kept as text, an SQL type name and a
 * description, plus four int attributes. Each field is set and read only through its paired
 * accessor, with no checks or conversion.
 */
package misa.com.vn.sqlite.entities;

/**
 * 
 * Lưu dữ liệu tham số
 *
 */
public class Parameter {
	private String Name;
	private String Value;
	private String SqlType;
	/**
	 * Direction, Size, Precision and Scale are primitive ints, so they read as 0 until set, while
	 * the string fields read as null.
	 */
	private int Direction;
	private int Size;
	private int Precision;
	private int Scale;
	private String Description;

	public String getName() {
		return Name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSqlType() {
		return SqlType;
	}

	public void setSqlType(String sqlType) {
		SqlType = sqlType;
	}

	public int getDirection() {
		return Direction;
	}

	public void setDirection(int direction) {
		Direction = direction;
	}

	public int getSize() {
		return Size;
	}

	public void setSize(int size) {
		Size = size;
	}

	public int getPrecision() {
		return Precision;
	}

	public void setPrecision(int precision) {
		Precision = precision;
	}

	public int getScale() {
		return Scale;
	}

	public void setScale(int scale) {
		Scale = scale;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
}
