/*
 * Plain holder for one procedure: its name, owner, comment, body text and list of Parameter
 * objects, with no validation in any accessor.
 */
package misa.com.vn.sqlite.entities;

import java.util.List;

/**
 * 
 * Lưu phương thức
 * 
 *
 */
public class Procedure {
	private String Name;
	private String Owner;
	private String Comment;
	private String Body;
	/**
	 * Null until setParameters runs; the setter keeps the list reference it is given, so later
	 * changes to that list show here.
	 */
	private List<Parameter> Parameters;

	public String getBody() {
		return Body;
	}

	public void setBody(String procedureContent) {
		Body = procedureContent;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getOwner() {
		return Owner;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<Parameter> getParameters() {
		return Parameters;
	}

	public void setParameters(List<Parameter> parameters) {
		Parameters = parameters;
	}
}
