/*
 * Robolectric tests that drive MID through the menu screens with the GameTest helpers and check
 * what players see and what the save file keeps. The game's state lives in static fields of
 * GameData, Gdata, MC and FullVar, which outlive an activity, so persistence is tested by writing
 * values, overwriting them in memory and starting a second MID that must read them back.
 * restartMid does that second start, and fill, state and savedFields give a whole-save snapshot to
 * compare before and after.
 */
package com.brivovel.astg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Main menu, settings, saved progress, the daily count, back key and pause. */
public class MenuTest extends GameTest {

	/** Lets MediaPlayer take the game's music files, so a test can see it play. */
	private static void playableMusic() {
		// Robolectric's ShadowMediaPlayer refuses a data source it has no media info for; this
		// provider ignores the source and gives every file 100000 ms of length and no preparation
		// delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/** Sounds the current pool has played. */
	private static int plays() {
		// Reads the play list that the shadow of Gdata.sp keeps. It counts every play since that
		// pool was made, so tests compare a count before and after, except right after a restart,
		// when a new pool starts at 0.
		List<?> l = ReflectionHelpers.getField(Shadow.extract(Gdata.sp), "playedSounds");
		return l.size();
	}


	private void tapButton(int slot) {
		// Ten pixels inside the slot's stored top-left corner, so the tap lands on the button
		// wherever the layout puts it.
		tap(fv.gameMenu.menu_x[slot] + 10, fv.gameMenu.menu_y[slot] + 10);
	}

	/** A second start of MID in the same app (same files), stepped to the menu. */
	private void restartMid() {
		// Loops are stopped on both sides of the build, so neither the old nor the new MID steps
		// frames while the test steps them itself.
		stopLoops();
		mid = Robolectric.buildActivity(MID.class).setup().get();
		stopLoops();
		// The new MID replaces FullVar.fullVar; without this reload fv would still point at the
		// old game's objects.
		fv = FullVar.fullVar;
		toMenu();
	}

	private static Calendar daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, e.g. the 1st of March minus one day is the
		// last day of February.
		c.add(Calendar.DAY_OF_MONTH, -n);
		return c;
	}

	private static void savedDate(Calendar c) {
		// Calendar.MONTH counts from 0, so January is stored as 1; no year is kept.
		GameData.g_SaveMonth = c.get(Calendar.MONTH) + 1;
		GameData.g_SaveDay = c.get(Calendar.DAY_OF_MONTH);
	}

	private static List<Field> savedFields() {
		List<Field> l = new ArrayList<>();
		// getFields gives only public fields. The public static non-final ones named Save*, g_*,
		// GameOpenSIM and MOUNT_SOUND form what these tests treat as the saved state.
		for (Field f : GameData.class.getFields())
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
					&& (f.getName().startsWith("Save") || f.getName().startsWith("g_")
							|| f.getName().equals("GameOpenSIM") || f.getName().equals("MOUNT_SOUND")))
				l.add(f);
		return l;
	}

	/** Gives every saved field of GameData values counted up from k (booleans: on). */
	private static void fill(int k, boolean on) throws Exception {
		for (Field f : savedFields()) {
			Object o = f.get(null);
			// Values count up across fields in the order getFields lists them, e.g. an int then an
			// int[2] from k = 7 get 7 and {8, 9}. A field that is not int, boolean or int[][] is
			// cast to int[].
			if (f.getType() == int.class) f.setInt(null, k++);
			else if (f.getType() == boolean.class) f.setBoolean(null, on);
			else for (int[] row : o instanceof int[][] ? (int[][]) o : new int[][] { (int[]) o })
				for (int i = 0; i < row.length; i++) row[i] = k++;
		}
	}

	private static String state() throws Exception {
		List<Object> v = new ArrayList<>();
		// Wrapping the value in an Object[] makes deepToString print array contents, and plain
		// values as themselves, so two snapshots match only if every saved value does.
		for (Field f : savedFields()) v.add(f.getName() + "=" + Arrays.deepToString(new Object[] { f.get(null) }));
		// PACK_WOOFD and MUSIC_MOUNT are saved too but sit outside GameData, so they are added by
		// hand.
		v.add("PACK_WOOFD=" + Arrays.toString(FullVar.PACK_WOOFD));
		v.add("MUSIC_MOUNT=" + Gdata.MUSIC_MOUNT);
		return v.toString();
	}

	/** From the menu to the map and back: a new menu, its intro at frame 0. */
	private void freshMenu() {
		// This tap ends the intro, which buttons need before they respond.
		tap(400, 200);
		tapButton(fv.gameMenu.B_PLAY);
		assertEquals(19, MC.canvasIndex);
		back();
		assertEquals(5, MC.canvasIndex);
	}

	@Test
	public void introGivesWayAfter30FramesOrOnATap() {
		toMenu();
		freshMenu();
		// After 29 frames the intro is still on; the 30th frame ends it.
		frames(29);
		assertEquals(0, fv.gameMenu.Index);
		frames(1);
		assertEquals(-1, fv.gameMenu.Index);
		freshMenu();
		assertEquals(0, fv.gameMenu.Index);
		int played = plays();
		// A tap during the intro ends it at once, with exactly one sound.
		tap(400, 200);
		assertEquals(-1, fv.gameMenu.Index);
		assertEquals(played + 1, plays());
	}

	@Test
	public void menuHelpSettingsAboutGiftAndPlay() {
		playableMusic();
		toMenu();
		GameMenu m = fv.gameMenu;
		// Skip the intro so the buttons respond.
		tap(400, 200);

		tapButton(m.B_HELP);
		assertEquals(m.Index_Help, m.Index);
		tapButton(m.B_HELP_BACK);
		assertEquals(m.Index_Menu, m.Index);

		tapButton(m.B_MOUNT);
		assertEquals(m.Index_Mount, m.Index);
		tapButton(m.B_MOUNT_MUSIC);
		assertEquals(Gdata.MUSIC_CLOSE, Gdata.MUSIC_MOUNT);
		assertNull(Gdata.mp);
		// Turned back on in memory only: readData must restore the off state from the file.
		Gdata.MUSIC_MOUNT = Gdata.MUSIC_OPEN;
		Gdata.readData();// the switch was saved
		assertEquals(Gdata.MUSIC_CLOSE, Gdata.MUSIC_MOUNT);
		tapButton(m.B_MOUNT_MUSIC);
		assertEquals(Gdata.MUSIC_OPEN, Gdata.MUSIC_MOUNT);
		// Only playableMusic lets the player load its file and play.
		assertTrue(Gdata.mp[0].isPlaying());

		tapButton(m.B_MOUNT_SOUND);
		// MOUNT_SOUND true means muted: sound_creat plays nothing while it is set and one sound
		// once it is cleared.
		assertTrue(GameData.MOUNT_SOUND);
		int played = plays();
		Gdata.sound_creat(46);
		assertEquals(played, plays());
		tapButton(m.B_MOUNT_SOUND);
		assertFalse(GameData.MOUNT_SOUND);
		Gdata.sound_creat(46);
		assertEquals(played + 1, plays());
		tapButton(m.B_MOUNT_BACK);// the close button sits at slot 11
		assertEquals(m.Index_Menu, m.Index);

		tapButton(m.B_ABOUT);
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		tapButton(m.B_S_YQSIM);
		AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(gift.isShowing());
		assertTrue(shadowOf(gift).getView() instanceof EditText);

		tapButton(m.B_PLAY);
		assertEquals(19, MC.canvasIndex);
	}

	@Test
	public void savedProgressSurvivesARestart() throws Exception {
		toMenu();
		// Booleans on and today's saved date, so the start-up day check cannot change the g_
		// fields between save and read.
		fill(7, true);
		savedDate(daysAgo(0));// today, so the daily count leaves the daily data alone
		FullVar.PACK_WOOFD[0] = 3;
		FullVar.PACK_WOOFD[1] = 5;
		Gdata.MUSIC_MOUNT = Gdata.MUSIC_CLOSE;
		Gdata.SaveData();
		String saved = state();
		// Scrambled after the snapshot, so a restart that read nothing would fail the comparison.
		fill(5000, false);
		FullVar.PACK_WOOFD[0] = FullVar.PACK_WOOFD[1] = 0;
		Gdata.MUSIC_MOUNT = Gdata.MUSIC_OPEN;
		restartMid();
		assertEquals(saved, state());
	}

	@Test
	public void musicAndSoundSwitchedOffStayOffAfterARestart() {
		playableMusic();
		toMenu();
		tap(400, 200);
		tapButton(fv.gameMenu.B_MOUNT);
		tapButton(fv.gameMenu.B_MOUNT_MUSIC);
		tapButton(fv.gameMenu.B_MOUNT_SOUND);// the last change: it must be saved too
		// Set opposite to the tapped state, so only the file can bring back music off and sound
		// muted.
		Gdata.MUSIC_MOUNT = Gdata.MUSIC_OPEN;
		GameData.MOUNT_SOUND = false;
		restartMid();
		assertEquals(Gdata.MUSIC_CLOSE, Gdata.MUSIC_MOUNT);
		assertNull(Gdata.mp);
		assertTrue(GameData.MOUNT_SOUND);
		frames(30);// the intro ends with a sound, which stays silent
		assertEquals(-1, fv.gameMenu.Index);
		assertEquals(0, plays());
	}

	@Test
	public void firstRunValuesThenTheCopyWhenTheMainFileIsMissingOrBroken() throws Exception {
		toMenu();
		// Both files gone: the restart must ignore the filled values and start from first-run
		// ones.
		mid.deleteFile(Gdata.SaveStr);
		mid.deleteFile(Gdata.SaveStrCopy);
		fill(7, true);
		FullVar.PACK_WOOFD[0] = 3;
		restartMid();
		// Every weapon slot up to WEPMAX starts at 1; elsewhere 0 marks a weapon owned.
		for (int i = 0; i < EqutLayer.WEPMAX; i++) assertEquals(1, GameData.SaveWepData[i]);
		assertEquals(1, GameData.SaveLevelData[0][0]);
		// Only the first level's first stage is open.
		assertEquals(0, GameData.SaveLevelData[0][1] + GameData.SaveLevelData[1][0]);
		assertEquals(2000, GameData.SaveMoneyData);
		assertEquals(0, GameData.SaveScoreData[0][0] + GameData.SaveCjSum[0] + GameData.SaveHpNumData
				+ GameData.SaveWepDZd[0] + GameData.SaveFirstHelp + FullVar.PACK_WOOFD[0]);
		assertEquals(Gdata.MUSIC_OPEN, Gdata.MUSIC_MOUNT);
		assertFalse(GameData.MOUNT_SOUND);

		GameData.SaveMoneyData = 1234;
		Gdata.SaveData();
		// With only the copy left, the restart takes its 1234 gold.
		assertTrue(mid.deleteFile(Gdata.SaveStr));
		GameData.SaveMoneyData = 0;
		restartMid();
		assertEquals(1234, GameData.SaveMoneyData);

		FileOutputStream out = mid.openFileOutput(Gdata.SaveStr, 0);
		out.write(new byte[] { 0, 0, 0, 9, 0, 0 });// cut short
		out.close();
		GameData.SaveMoneyData = 0;
		// A main file too short to read also falls back to the copy.
		restartMid();
		assertEquals(1234, GameData.SaveMoneyData);
	}

	@Test
	public void dailyCountSameDayNextDayAndAGap() {
		toMenu();
		assertEquals(1, GameData.g_LianXuEnterDay);// first run: no saved date
		// Count 3, reward taken, saved yesterday: the next start must step to 4, clear the flag
		// and store today's date.
		GameData.g_LianXuEnterDay = 3;
		GameData.g_YesNoDay = true;
		savedDate(daysAgo(1));
		Gdata.SaveData();
		// Zeroed so the 4 can only come from the file plus one day.
		GameData.g_LianXuEnterDay = 0;
		restartMid();
		assertEquals(4, GameData.g_LianXuEnterDay);
		assertFalse(GameData.g_YesNoDay);
		assertEquals(daysAgo(0).get(Calendar.DAY_OF_MONTH), GameData.g_SaveDay);

		GameData.g_YesNoDay = true;
		Gdata.SaveData();
		GameData.g_LianXuEnterDay = 0;
		// Same day: the count and the taken flag stay as saved.
		restartMid();// same day
		assertEquals(4, GameData.g_LianXuEnterDay);
		assertTrue(GameData.g_YesNoDay);

		// A gap of two days resets the count to 1 and the flag to false.
		savedDate(daysAgo(2));
		Gdata.SaveData();
		restartMid();
		assertEquals(1, GameData.g_LianXuEnterDay);
		assertFalse(GameData.g_YesNoDay);
		assertEquals(daysAgo(0).get(Calendar.MONTH) + 1, GameData.g_SaveMonth);
	}

	@Test
	public void backInTheMenuAsksBeforeItQuits() {
		toMenu();
		freshMenu();
		back();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Negative answer: the dialog closes, MID keeps running and the menu stays.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted to the main looper before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mid.isFinishing());
		assertEquals(5, MC.canvasIndex);
		back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mid.isFinishing());
	}

	@Test
	public void backOnEveryOtherScreen() {
		toMenu();
		// Each row is {screen opened first, screen opened from it, screen back returns to}, e.g.
		// {19, 21, 19}: 21 opened from the map goes back to the map.
		int[][] fromOpenBack = { { 19, 18, 19 }, { 18, 21, 18 }, { 19, 21, 19 }, { 18, 66, 18 }, { 18, 68, 18 },
				{ 19, 67, 19 }, { 18, 67, 18 } };
		for (int[] c : fromOpenBack) {
			fv.creatIndex(c[0]);
			fv.creatIndex(c[1]);
			back();
			assertEquals("back from " + c[1] + " opened on " + c[0], c[2], MC.canvasIndex);
		}
		// Set directly: the stage's back goes to Loading, headed for the map.
		MC.canvasIndex = 20;
		back();
		assertEquals(60, MC.canvasIndex);
		assertEquals(Loading.GAME_TO_LEVEL, fv.loading.Load_ID);
		back();
		// A second back while Loading runs is ignored, and the result screen (40) ignores back
		// too.
		assertEquals(60, MC.canvasIndex);
		MC.canvasIndex = 40;
		back();
		assertEquals(40, MC.canvasIndex);
	}

	@Test
	public void pauseStopsUpdatesAndMusicRestartSetsThemGoing() throws Exception {
		playableMusic();
		// The build below starts MID's own loop; the pause flag then holds it while toMenu steps
		// frames.
		stopLoops();
		ActivityController<MID> c = Robolectric.buildActivity(MID.class).setup();
		MC.isPause = true;
		Thread.sleep(100);// 让进行中的一帧结束
		fv = FullVar.fullVar;
		toMenu();
		MediaPlayer music = Gdata.mp[0];
		assertTrue(music.isPlaying());
		// From here MC's own loop runs the menu, so m_wei_sx changing shows frames being updated.
		MC.isPause = false;// MC's own loop runs the menu, as on a phone
		c.pause();
		assertTrue(MC.isPause);
		assertFalse(music.isPlaying());
		Thread.sleep(100);
		double w = fv.gameMenu.m_wei_sx;
		Thread.sleep(300);
		// Unchanged over 300 ms: pausing stops updates, not just drawing.
		assertEquals(w, fv.gameMenu.m_wei_sx, 0);
		c.stop();
		c.restart();
		c.resume();
		assertFalse(MC.isPause);
		assertTrue(music.isPlaying());
		// Polls up to 100 × 20 ms = 2 s for the first update after resume.
		for (int i = 0; i < 100 && fv.gameMenu.m_wei_sx == w; i++) Thread.sleep(20);
		// Paused again before the check, so the loop stops even when the assert fails.
		MC.isPause = true;
		assertTrue(fv.gameMenu.m_wei_sx != w);
	}
}
