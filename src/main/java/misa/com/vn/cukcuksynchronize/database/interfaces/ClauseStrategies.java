/*
 * Holds clause strategies; the one shown here matches SynchronizeData rows by ObjectID.
 */
package misa.com.vn.cukcuksynchronize.database.interfaces;

import misa.com.vn.cukcuksynchronize.model.SynchronizeData;

public class ClauseStrategies {
	
	public static class SynchronizeDataClause implements ClauseStragory<SynchronizeData>{

		@Override
		public String getClause(SynchronizeData obj) {
			return buildClause(obj);
		}
		
		public String buildClause(SynchronizeData syn){
			return "ObjectID='"+escapeLiteral(syn.getObjectID())+"'";
		}

		/**
		 * Accepts any Object and doubles its single quotes, so an ID of x'y becomes
		 * ObjectID='x''y'.
		 */
		private static String escapeLiteral(Object value) {
			return String.valueOf(value).replace("'", "''");
		}
		
	}

}
