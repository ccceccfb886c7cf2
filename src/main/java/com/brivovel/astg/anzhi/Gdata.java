package com.brivovel.astg.anzhi;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Gdata {
	public static final String SaveStr = "jiangshiweqing.txt";
	public static final String SaveStrCopy = "jiangshiweqingcopy.dat";
	
	public static final int MUSIC_OPEN = 0,MUSIC_CLOSE =1;
	/**
	 * Holds MUSIC_OPEN or MUSIC_CLOSE and starts open.
	 */
	public static int MUSIC_MOUNT = 0;
	public static void SaveData() {
		
	}
	public static void readData() {
		
	}
	
	
	
	/** 音频初始化 **/
	public static int sp_id[];
	public static int music_id;
	public static void Music_init(int Musicnum){
		
	}
	static public  void open_Music(int Musicnum) {
	
	}
	static public  void close_Music() {

	
	}

	static public  void pause_Music() {
		
	}
	static public  void MusicMount() {
	
	}
	
	public static MediaPlayer mp[];
	public static SoundPool sp;
	public static  int musicGmax[];
	
	public static AssetFileDescriptor createSoundByStream(String name) {
		return null;
	}
	public static AssetFileDescriptor createSoundByStream(String name, int type) {
		return null;
	}
	
	public static void Sound_init(int Musicnum){
		
		// Each call replaces sp with a new pool that plays at most 5 sounds at once.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0 );
	}
	/** 音效 **/
	static public  void sound_creat(int num) {
		
	}
	static public  void sound_pause(int num) {
		
	}
	static public  void close_Sound() {
		
	}
	
	/** 货币*/
	public static boolean g_getAnyMoney(int g_money){
		// Returns true when g_money does not exceed GOLD, so spending exactly all the gold is
		// allowed.
		if(g_money>GameData.GOLD){
		
			return false;
		}
		else{
			
			return true;
		}
	}
/**
 * Income raises SCROE as well; spending lowers only GOLD.
 */
public static void g_addMoney(int g_money){
	GameData.GOLD += g_money;
	GameData.SCROE +=  g_money;
}
public static void g_subMoney(int g_money){
	// No lower bound is applied, so GOLD goes negative if more than it holds is subtracted.
	GameData.GOLD -= g_money;
}


static public void SaveDataCopy(){
	
}
public static void readDataCopy(){
	
}
}
