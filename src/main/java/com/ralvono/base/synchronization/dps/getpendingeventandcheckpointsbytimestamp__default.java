/*
 * Supplies the SQL text, parameter binding and column mapping for one query that reads rows from
 * GxPendingEvent in timestamp order. getDynamicStatement sends cursor 0 to conditional_P00022,
 * which returns the statement text together with a one-byte flag array. setParameters later reads
 * that flag from buf[0] to decide whether to bind the status value. getResults copies each row's
 * eight columns into one-element arrays supplied by the caller, so the SELECT list and the
 * getResults indices must stay in the same order.
 */
package com.ralvono.base.synchronization.dps;

import com.genexus.CommonUtil;
import com.genexus.IHttpContext;
import com.genexus.ModelContext;
import com.genexus.db.Cursor;
import com.genexus.db.DataStoreHelperBase;
import com.genexus.db.ForEachCursor;
import com.genexus.db.IFieldGetter;
import com.genexus.db.IFieldSetter;
import com.genexus.db.ILocalDataStoreHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

/**
 * Handles a single cursor, numbered 0; getDynamicStatement passes other numbers to the base class,
 * while getResults and setParameters do nothing for them.
 */
final class getpendingeventandcheckpointsbytimestamp__default extends DataStoreHelperBase implements ILocalDataStoreHelper
{
   public getpendingeventandcheckpointsbytimestamp__default( )
   {
   }

   // Builds the statement text; a 1 in the returned flag array tells setParameters to skip the status parameter.
   protected Object[] conditional_P00022( ModelContext remoteHandle ,
                                          int dynamicExecutionIndex ,
                                          IHttpContext httpContext ,
                                          short AV15WithPendingEventStatus ,
                                          short AV11PendingEventStatus1 )
   {
      StringBuilder scmdbuf ;
      byte[] GXv_int1 ;
      GXv_int1 = new byte [1] ;
      scmdbuf = new StringBuilder() ;
      scmdbuf.append("SELECT [PendingEventStatus], [PendingEventId], [PendingEventBC], [PendingEventAction], [PendingEventData], [PendingEventErrors], [PendingEventFiles], [PendingEventTimestamp] FROM [GxPendingEvent]") ;
      String sWhere = "";
      // With the filter on, the result holds rows with the given status plus rows with status 51;
      // for status 3 the clause is ([PendingEventStatus] = 3) or ([PendingEventStatus] = 51).
      if ( AV15WithPendingEventStatus != 0 )
      {
         if ( CommonUtil.strcmp("", sWhere) != 0 )
         {
            sWhere += " and ([PendingEventStatus] = ?)" ;
         }
         else
         {
            sWhere += " ([PendingEventStatus] = ?)" ;
         }
         sWhere += " or ([PendingEventStatus] = 51)" ;
      }
      else
      {
         // With the filter off, no WHERE clause is added and every row is returned, so the only
         // parameter is marked to be skipped.
         GXv_int1[0] = (byte)(1) ;
      }
      if ( CommonUtil.strcmp("", sWhere) != 0 )
      {
         scmdbuf.append(" WHERE " + sWhere) ;
      }
      // Rows always come back oldest timestamp first, whether or not the filter is on.
      scmdbuf.append(" ORDER BY [PendingEventTimestamp]") ;
      return new Object[] {scmdbuf.toString(),GXv_int1} ;
   }

   public Object[] getDynamicStatement( int cursorNumber ,
                                        ModelContext remoteHandle ,
                                        int dynamicExecutionIndex ,
                                        IHttpContext httpContext ,
                                        Object[] obj )
   {
      switch ( cursorNumber )
      {
            case 0 :
                  // obj[0] and obj[1] must be Number instances; each is narrowed to short before
                  // the text is built.
                  return conditional_P00022(remoteHandle, dynamicExecutionIndex, httpContext, ((Number) obj[0]).shortValue() , ((Number) obj[1]).shortValue() );
      }
      return super.getDynamicStatement(cursorNumber, remoteHandle, dynamicExecutionIndex, httpContext, obj);
   }

   public Cursor[] getCursors( )
   {
      // The statement text is built at run time by getDynamicStatement, not stored in the cursor.
      return new Cursor[] {
       new ForEachCursor("P00022", "scmdbuf",false, 16, false, this,100,0,false )
      };
   }

   public void getResults( int cursorNumber ,
                           IFieldGetter rslt ,
                           Object[] buf ) throws SQLException
   {
      switch ( cursorNumber )
      {
            // The slots follow the SELECT list in order: status, id, BC, action, data, errors,
            // files, timestamp.
            case 0 :
               ((short[]) buf[0])[0] = rslt.getShort(1);
               ((UUID[]) buf[1])[0] = rslt.getGUID(2);
               ((String[]) buf[2])[0] = rslt.getVarchar(3);
               ((short[]) buf[3])[0] = rslt.getShort(4);
               ((String[]) buf[4])[0] = rslt.getLongVarchar(5);
               ((String[]) buf[5])[0] = rslt.getLongVarchar(6);
               ((String[]) buf[6])[0] = rslt.getLongVarchar(7);
               ((Date[]) buf[7])[0] = rslt.getGXDateTime(8);
               return;
      }
   }

   public void setParameters( int cursorNumber ,
                              IFieldSetter stmt ,
                              Object[] buf ) throws SQLException
   {
      int sIdx = 0;
      switch ( cursorNumber )
      {
            case 0 :
               // buf[0] holds the flag byte from conditional_P00022; 0 means the text contains the
               // placeholder, which is bound at position 1 because sIdx is still 0.
               if ( ((Number) buf[0]).byteValue() == 0 )
               {
                  stmt.setShort((short)(sIdx+1), ((Number) buf[1]).shortValue());
               }
               return;
      }
   }

}
