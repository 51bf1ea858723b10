/*
 * Wrapper for a list of Procedure objects; the list is null until setProcedures is called.
 */
package misa.com.vn.sqlite.entities;

import java.util.List;

/**
 * 
 * Lưu dữ liệu thủ tục
 * 
 *
 */
public class Procedures {
	private List<Procedure> Procedures;

	public List<Procedure> getProcedures() {
		return Procedures;
	}

	public void setProcedures(List<Procedure> procedures) {
		Procedures = procedures;
	}
}
