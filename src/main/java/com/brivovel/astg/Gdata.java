/*
 * Stores the player's progress and settings in app-private files, and plays background music and
 * sound effects. Saving and loading share one field list, rwAll, whose rw helpers write when dos
 * is set, read when dis is set, and return 0 when neither is set. save and read each set their
 * stream for one pass and clear it afterwards. Each save writes the main file and then a copy.
 * Loading falls back to the copy, and if that also fails, to first-run defaults. Music uses one
 * looping MediaPlayer in mp, and effects use a SoundPool filled by Sound_init.
 */
package com.brivovel.astg;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Gdata {
	public static final String SaveStr = "jiangshiweqing.txt";
	public static final String SaveStrCopy = "jiangshiweqingcopy.dat";
	
	public static final int MUSIC_OPEN = 0,MUSIC_CLOSE =1;
	/**
	 * Holds MUSIC_OPEN or MUSIC_CLOSE and starts open.
	 */
	public static int MUSIC_MOUNT = MUSIC_OPEN;
	public static void SaveData() {
		save(SaveStr);
		SaveDataCopy();
	}
	public static void readData() {
		if(!read(SaveStr)) readDataCopy();
		// Lvv is derived rather than stored: one level per 5000 experience, so 12000 gives 2.
		GameData.Lvv = GameData.SaveRoleExp / 5000;
	}
	
	/** 存档字段表: dos 不为空时写, dis 不为空时读, 都为空时清零 */
	static DataOutputStream dos;
	static DataInputStream dis;
	/**
	 * Returns the value written, the value read, or 0, so the pattern x = rw(x) works in all three
	 * modes.
	 */
	static int rw(int v) throws IOException {
		if(dos != null){
			dos.writeInt(v);
			return v;
		}
		return dis == null ? 0 : dis.readInt();
	}
	static void rw(int a[]) throws IOException {
		for(int i = 0 ; i < a.length ; i++) a[i] = rw(a[i]);
	}
	static void rw(int a[][]) throws IOException {
		for(int i = 0 ; i < a.length ; i++) rw(a[i]);
	}
	/**
	 * Fields are read in exactly the order they are written, so adding, removing or reordering one
	 * shifts every later field and misreads existing saves. Booleans are stored as the ints 1 or
	 * 0.
	 */
	static void rwAll() throws IOException {
		GameData.SaveMoneyData = rw(GameData.SaveMoneyData);
		GameData.SaveLeiNumData = rw(GameData.SaveLeiNumData);
		GameData.SaveHpNumData = rw(GameData.SaveHpNumData);
		GameData.SavePrizeNumData = rw(GameData.SavePrizeNumData);
		GameData.SaveDeadNpcSum = rw(GameData.SaveDeadNpcSum);
		GameData.SaveDeadBossSum = rw(GameData.SaveDeadBossSum);
		GameData.SaveRoleExp = rw(GameData.SaveRoleExp);
		GameData.SaveXunZhangNum = rw(GameData.SaveXunZhangNum);
		GameData.SaveFirstHelp = rw(GameData.SaveFirstHelp);
		GameData.SavePrizeNum = rw(GameData.SavePrizeNum);
		rw(GameData.SaveLevelData);
		rw(GameData.SaveScoreData);
		rw(GameData.SaveTimeData);
		rw(GameData.SaveEveryDay);
		rw(GameData.SaveWepData);
		rw(GameData.SaveZDMax);
		rw(GameData.SaveWepDZd);
		rw(GameData.SaveCjSum);
		rw(GameData.SaveEveryMax);
		GameData.g_EveryT = rw(GameData.g_EveryT);
		GameData.g_LianXuEnterDay = rw(GameData.g_LianXuEnterDay);
		GameData.g_SaveMonth = rw(GameData.g_SaveMonth);
		GameData.g_SaveDay = rw(GameData.g_SaveDay);
		GameData.g_YesNoDay = rw(GameData.g_YesNoDay ? 1 : 0) == 1;
		GameData.g_EverSimLB = rw(GameData.g_EverSimLB ? 1 : 0) == 1;
		GameData.g_SaveXinYunMoney = rw(GameData.g_SaveXinYunMoney);
		GameData.g_SaveSIM_Money = rw(GameData.g_SaveSIM_Money);
		GameData.GameOpenSIM = rw(GameData.GameOpenSIM);
		GameData.MOUNT_SOUND = rw(GameData.MOUNT_SOUND ? 1 : 0) == 1;
		rw(FullVar.PACK_WOOFD);
		MUSIC_MOUNT = rw(MUSIC_MOUNT);
	}
	/**
	 * Synchronized because dos and dis are static and shared by every save and read. On an
	 * exception the trace is printed, and dos is cleared either way.
	 */
	static synchronized void save(String name) {
		try {
			dos = new DataOutputStream(MID.mid.openFileOutput(name, Context.MODE_PRIVATE));
			rwAll();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dos = null;
	}
	/**
	 * Returns false when the file is missing or any field fails to read, for example when the file
	 * is shorter than the field list. Fields read before the failure keep their new values.
	 */
	static synchronized boolean read(String name) {
		try (DataInputStream in = new DataInputStream(MID.mid.openFileInput(name))) {
			dis = in;
			rwAll();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			dis = null;
		}
	}
	
	/** 音频初始化 **/
	public static int sp_id[];
	public static int music_id;
	public static void Music_init(int Musicnum){
		
	}
	/**
	 * music_id is recorded even when music is off, so MusicMount can start the same track later.
	 * Any failure while loading music/<n>.wav releases the player again.
	 */
	static public  void open_Music(int Musicnum) {
		close_Music();
		music_id = Musicnum;
		if(MUSIC_MOUNT != MUSIC_OPEN) return;
		try {
			mp = new MediaPlayer[] { new MediaPlayer() };
			AssetFileDescriptor fd = createSoundByStream("" + Musicnum, 1);
			try {
				mp[0].setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
			mp[0].setLooping(true);
			mp[0].prepare();
			mp[0].start();
		} catch (Exception e) {
			close_Music();
		}
	}
	/**
	 * Each step is guarded separately, so a null mp or a player in the wrong state does not stop
	 * the other steps. mp is always left null.
	 */
	static public  void close_Music() {
		try {
			mp[0].stop();
		} catch (Exception e) {
		}
		try {
			mp[0].release();
		} catch (Exception e) {
		}
		mp = null;
	}

	static public  void pause_Music() {
		try {
			mp[0].pause();
		} catch (Exception e) {
		}
	}
	/** 暂停后继续 */
	static public  void start_Music() {
		try {
			// Does nothing when music is off, and a null mp is swallowed by the catch.
			if(MUSIC_MOUNT == MUSIC_OPEN) mp[0].start();
		} catch (Exception e) {
		}
	}
	static public  void MusicMount() {
		MUSIC_MOUNT = MUSIC_MOUNT == MUSIC_OPEN ? MUSIC_CLOSE : MUSIC_OPEN;
		if(MUSIC_MOUNT == MUSIC_OPEN) open_Music(music_id);
		else close_Music();
		// Saving here keeps the toggled setting across restarts.
		SaveData();
	}
	
	public static MediaPlayer mp[];
	public static SoundPool sp;
	public static  int musicGmax[];
	
	public static AssetFileDescriptor createSoundByStream(String name) {
		return createSoundByStream(name, 0);
	}
	/** type 0: sound/name.wav, 1: music/name.wav */
	public static AssetFileDescriptor createSoundByStream(String name, int type) {
		try {
			// Returns null when the asset is missing or cannot be opened as a descriptor.
			return MID.mid.getAssets().openFd((type == 0 ? "sound/" : "music/") + name + ".wav");
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void Sound_init(int Musicnum){
		
		// Each call replaces sp with a new pool that plays at most 5 sounds at once.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0 );
		// Slot i holds the pool ID for sound/i.wav, and load errors are ignored.
		sp_id = new int[Musicnum];
		for(int i = 0 ; i < Musicnum ; i++){
			try {
				AssetFileDescriptor fd = createSoundByStream("" + i);
				sp_id[i] = sp.load(fd, 1);
				fd.close();
			} catch (Exception e) {
			}
		}
	}
	/** 音效 **/
	static public  void sound_creat(int num) {
		// Effects play only while GameData.MOUNT_SOUND is false. An out-of-range num or a null
		// pool is swallowed.
		if(GameData.MOUNT_SOUND) return;
		try {
			sp.play(sp_id[num], 1, 1, 0, 0, 1);
		} catch (Exception e) {
		}
	}
	static public  void sound_pause(int num) {
		
	}
	static public  void close_Sound() {
		
	}
	
	/** 货币*/
	public static boolean g_getAnyMoney(int g_money){
		// Returns true when g_money does not exceed SaveMoneyData, so spending exactly all the
		// gold is allowed.
		if(g_money>GameData.SaveMoneyData){
		
			return false;
		}
		else{
			
			return true;
		}
	}
/**
 * Income raises SaveRoleExp (and so Lvv) as well; spending lowers only SaveMoneyData.
 */
public static void g_addMoney(int g_money){
	GameData.SaveMoneyData += g_money;
	GameData.SaveRoleExp +=  g_money;
	GameData.Lvv = GameData.SaveRoleExp / 5000;
}
public static void g_subMoney(int g_money){
	// No lower bound is applied, so SaveMoneyData goes negative if more than it holds is
	// subtracted.
	GameData.SaveMoneyData -= g_money;
}


static public void SaveDataCopy(){
	save(SaveStrCopy);
}
public static void readDataCopy(){
	if(read(SaveStrCopy)) return;
	// 首次运行: 先全部清零, 武器全部未解锁, 开放第一关
	try {
		// With both streams null, this sets every field in the list to 0, which also turns music
		// back to MUSIC_OPEN and MOUNT_SOUND to false. The lines below then overwrite a few of
		// those zeros.
		rwAll();
	} catch (IOException e) {
	}
	for(int i = 0 ; i < GameData.SaveWepData.length ; i++) GameData.SaveWepData[i] = 1;
	GameData.SaveLevelData[0][0] = 1;
	GameData.SaveMoneyData = 2000;
}
}
