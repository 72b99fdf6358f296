/*
 * Provides the database by copying a prebuilt SQLite file, shipped as the raw resource db_hc, into
 * the app's database directory and opening it. getDatabase copies when the file is missing or when
 * the version stored through SettingHelper is below localDBVersion. imporDatabase does the copy
 * and then records the new version.
 */
package hc.android.bdtgapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.utils.SettingHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyDBManager {

	private Context context;
	private static final String dbName="db_hc.db";
	private final String dirPath;
	/**
	 * Raising this makes getDatabase delete and recopy the file on next use (stored 1 < 2 triggers
	 * it), discarding rows written to the old copy.
	 */
	private static final int localDBVersion=2;
	public MyDBManager(Context context){
		this.context=context;
		dirPath=context.getDatabasePath(dbName).getParent();
	}
	
	public void imporDatabase(){
		
		File dirFile=new File(dirPath);
		if(!dirFile.exists()){
			dirFile.mkdir();
		}
		
		File file=new File(dirFile,dbName);
		try{
			if(!file.exists()){
				file.createNewFile();
			}
			//获得封装数据库文件的InputStream对象 
			InputStream is=context.getApplicationContext().getResources().openRawResource(R.raw.db_hc);
			FileOutputStream fos=new FileOutputStream(file);
			byte[] buffere=new byte[8192];
			int len;
			// read returns -1 at end of stream, so the file is written in chunks of at most 8192
			// bytes until the resource is exhausted.
			while((len=is.read(buffere))>0){
				fos.write(buffere,0,len);
			}
			is.close();
			fos.close();
			//更新本地数据库的数据库版本号
			SettingHelper.setLocalDBVersion(context,localDBVersion);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得数据库句柄
	 */
	public SQLiteDatabase getDatabase(){
		File file=new File(dirPath+"/"+dbName);
		if(!file.exists()){
			imporDatabase();
		}else if(SettingHelper.getLocalDBVersion(context)<localDBVersion){ 
			//当前数据库已经存在并且数据库小于当前版本
			file.delete();           //删除当前老版本文件
			imporDatabase();         //导入新版本文件
		}
		
		return SQLiteDatabase.openOrCreateDatabase(file, null);
	}
	
	
}
