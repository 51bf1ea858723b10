/*
 * Maps SynchronizeData entities to the SynchronizeData table through one shared DAO instance. Both
 * the primary and the alternate clause match rows by ObjectID. toContentValues turns an entity
 * into column values and writes Date fields as yyyy-MM-dd HH:mm:ss text.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStrategies;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;

public class SynchronizeDataDB extends AbstractDao<SynchronizeData>{
	
	private static SynchronizeDataDB instance;
	private SynchronizeDataDB(){
		this.tableName = "SynchronizeData";
		// Primary and alternate lookups are two instances of the same strategy, so both produce an
		// ObjectID='...' clause.
		this.primaryClause = new ClauseStrategies.SynchronizeDataClause();
		this.alternateClause = new ClauseStrategies.SynchronizeDataClause();
	}

	@Keep
	public static SynchronizeDataDB getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if(instance == null)
			instance = new SynchronizeDataDB();
		return instance;
	}

	@Override
	protected ContentValues toContentValues(SynchronizeData entity) {
		ContentValues cv = null;
		try {
			cv = buildContentValues(entity, new IParserDateString(){
				@Override
				public String parserStringToDateTime(Date date) {
					return MISACommon.convertDateToString(date,"yyyy-MM-dd HH:mm:ss");
				}
			});
		} catch (Exception e) {
			// If building the values fails, the stack trace is printed and null is returned
			// instead of an exception.
			e.printStackTrace();
		}
		return cv;
	}

	@Override
	public Class<SynchronizeData> getClassType() {
		return SynchronizeData.class;
	}

	@Override
	public Class<SynchronizeData[]> getClassTypeList() {
		return SynchronizeData[].class;
	}

}
