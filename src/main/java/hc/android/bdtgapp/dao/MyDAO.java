/*
 * Data access over the app's SQLite database: the constructor obtains the handle from MyDBManager,
 * which may first copy the bundled database file into place. focusCity adds a followed city for an
 * account to r_city_account after enforcing a per-account limit, and insertNews adds a row to
 * news_center. The table and column constants are the SQL identifiers both methods splice into
 * their statements. close should be the last call, since every method uses the same db handle.
 */
package hc.android.bdtgapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;

public class MyDAO {
	private SQLiteDatabase db;
	public static final String TABLE_NAME="news_center";
	public static final String TABLE_CITY="t_city";
    public static final String TABLE_R_CITY_ACCOUNT="r_city_account";
    public static final String TABLE_CITY_LAT_LON="t_citylatlon";
    public static final String COL_CITY_LAT="lat";
    public static final String COL_CITY_LON="lon";
	/**
	 * 城市id
	 */
	public static final String COL_CITY="city";
	
	public static final String COL_CREATE_DATE="create_date";
	
	public static final String COL_REGION_CODE="region_code";
	
	public static final String COL_TAG="tag";
	public static final String COL_PTAG="ptag";
	public static final String cityId="alias_code";
	public static final String cityName="region_name";
	public static final String COL_PINYIN="pinyin";
	public static final String COL_JIANPIN="jianpin";
	public static final String COL_IS_HOT="ishot";
	public static final String COL_ORDER="ordertype";

	
	/**
	 * 所属用户帐号
	 */
	public static final String COL_ACCOUNT="account";
	public static final String COL_DEVICENO="deviceNo";
	public MyDAO(Context context) {
		MyDBManager dbm=new MyDBManager(context);
		db=dbm.getDatabase();
	}
	
	public void close(){
		// Guarded by isOpen, so a second call to close does nothing.
		if(db.isOpen()){
			db.close();
		}
	}
	
	private static final String TAG=MyDAO.class.getName();
	

	/**
	 * 新增关注城市信息
	 * @param cityid
	 */
    public void  focusCity(int cityid,Integer account,int index) throws Exception{
    	// The query counts distinct cities, so an account already following 13 is refused before
    	// the insert: with 13 rows count is 13 and 13 >= 13 throws, while with 12 a 13th is still
    	// accepted.
    	int MAX_FOCUS_CITY=13;
    	StringBuffer buf=new StringBuffer();
        buf.append("select distinct ")
           .append(COL_CITY)
           .append(" from ")
           .append(TABLE_R_CITY_ACCOUNT)
           .append(" where ")
           .append(COL_ACCOUNT);
        // A null account is queried and stored as -1, so every call without an account shares one
        // list and one limit.
        if(account==null){
           buf.append("=")
           .append(-1);
        }else{
           buf.append("=")
        	.append(account);
        }
        String qSql=buf.toString();
        Log.d(TAG,qSql);
       Cursor cursor=db.rawQuery(qSql,null);
       int count=cursor.getCount();
       cursor.close();
       if(count>=MAX_FOCUS_CITY){
    	   throw new Exception("关注城市不能多于"+MAX_FOCUS_CITY+"个!");
       }
       StringBuffer buf1 = new StringBuffer();
       buf1.append("insert into ").append(TABLE_R_CITY_ACCOUNT).append("(")
			.append(COL_CITY).append(",").append(COL_ACCOUNT)
			.append(",").append(COL_CREATE_DATE).append(",").append(COL_ORDER)
			.append(") values (").append(cityid).append(",");
        if(account==null){
       	 buf1.append(-1);
        }else{
       	 buf1.append(account);
        }
        // create_date is the current time in epoch milliseconds, and index goes into the ordertype
        // column.
        buf1.append(",").append(new Date().getTime());
        buf1.append(",").append(index).append(")");
        String sql=buf1.toString();
        Log.e(TAG, sql);
        try{
               db.execSQL(sql);
        }catch (Exception e) {  
        }
		
    }

	public void insertNews(String title, String content,String msgid,String date) throws Exception{
    	try{
    	// Values are bound through the four placeholders, so quotes in title or content need no
    	// escaping.
    	db.execSQL("INSERT INTO "+TABLE_NAME+"(new_title,new_content,new_msgid,new_date) Values (?,?,?,?);",new Object[]{title,content,msgid,date});
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
}
