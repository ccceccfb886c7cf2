/*
 * Runs the loading screen shown between the logo, the menus and the battle, driven by a step
 * counter. creatLoad picks the transition, loads only the bitmaps that transition draws, picks the
 * next locked weapon to offer, and hands the frame loop to this screen. Each upData call advances
 * Load_t and fires teardown and setup of other screens at fixed steps. On the two transitions into
 * battle, Load_t stays at 0 until Enter is released in penUp, and a buy button there can unlock
 * the offered weapon.
 */
package com.brivovel.astg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Loading
{
	/**
	 * Shared handle to a Loading instance; it is not assigned here.
	 */
	public static Loading load;
	//---------------------------------------------------
	Bitmap im_load[] = new Bitmap[9]; 
	//---------------------------------------------------
	public static final int CG_TO_MENU = 0;
	public static final int LEVEL_TO_GAME = 1;
	public static final int GAME_TO_LEVEL = 2;
	public static final int OVER_TO_LEVEL = 3;
	public static final int OVER_TO_GAME =  4;
	public static final int OVER_TO_EQUL = 5;
	/**
	 * Load_ID is the transition being run, Load_t the step counter where 0 means waiting for
	 * Enter, and Load_road the spinner angle, which grows by 5 per step and is never reset.
	 */
	int Load_ID ,Load_t ,Load_road;	
	//--------------------------------------------------------------
	Random random = new Random();
	/**
	 * Fixed button positions; each _sx flag is 1 while that button is held and is passed to
	 * drawButton to show the pressed state.
	 */
	int B_Gun_x = 145,B_Gun_y = 250 ,B_Gun_sx = 0 ,B_Enter_x = 645 ,B_Enter_y = 325 ,B_Enter_sx = 0 ;
	/**
	 * ts_Gun is the higher weapon index of the two pack slots; SetBuyID is the weapon offered for
	 * purchase and keeps its previous value when the scan finds nothing.
	 */
	int ts_Gun ,SetBuyID = 12 ;
	/**
	 * Loads this screen's bitmaps for the given transition, picks the weapon offered for purchase,
	 * and switches the main module to 60. LEVEL_TO_GAME and OVER_TO_GAME start at Load_t 0 and
	 * wait for Enter; the others start counting at once.
	 */
	public void creatLoad (final int loadID )
	{			
		// The logo transition needs only slot 0, so slots 5 and 6 stay unloaded; penDown and penUp
		// return early for this mode because of that.
		if(loadID == Loading.CG_TO_MENU)
		{
			im_load[0] = Tools.createBitmapByStream("logo_0","jpg");
			MC.isPause = false ;			
		}else{ 
			// Every other transition stops the music and loads the background, spinner, Enter
			// button and buy button.
			Gdata.close_Music();
			im_load[3] = Tools.createBitmapByStream("load_bg","jpg");
			im_load[4] = Tools.createBitmapByStream("load_quan");
			im_load[5] = Tools.createBitmapByStream("m_entr");
			im_load[6] = Tools.createBitmapByStream("load_js");
			//-------------------------------------------------------
			if(FullVar.PACK_WOOFD[0] > FullVar.PACK_WOOFD[1]) ts_Gun = FullVar.PACK_WOOFD[0];
			else ts_Gun = FullVar.PACK_WOOFD[1];
			//-------------------------------------------------------------
			if(ts_Gun != FullVar.fullVar.levelMenu.im_wep.length - 1){
				for(int i = ts_Gun ; i < FullVar.fullVar.levelMenu.im_wep.length - 1 ; i ++){
					if(GameData.SaveWepData[i + 1] == 0 && i == FullVar.fullVar.levelMenu.im_wep.length - 1)
					{SetBuyID = i + 1 ; break ;}
					if(GameData.SaveWepData[i + 1] == 1) 
					{SetBuyID = i + 1 ; break ;}
				}
			}else SetBuyID = ts_Gun ;
		}
		//----------------------------------------------------------
		Load_ID = loadID ;
		//--------------------------------------------------------
		if(Load_ID == Loading.LEVEL_TO_GAME || Load_ID == Loading.OVER_TO_GAME ) Load_t = 0 ;
		else Load_t = 1 ;
		//--------------------------------------------------------
		MC.canvasIndex = 60 ;
	}

	//--------------------------------------------------------
	public void onDraw (Canvas g,Paint paint ){
		// Clears the whole 800x480 logical screen to a light fill each frame before the layered
		// images.
		Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xeaf7ff, 255, paint);	
		//----------------------------------------------
		if(Load_ID == Loading.LEVEL_TO_GAME || Load_ID == Loading.OVER_TO_GAME ) {
			Tools.drawImageME(g,im_load[3], 0, 0, paint );
			// Mission text depends on the battle type: waves to hold from npcZLData column 0,
			// zombies to kill from otherZLData column 1, or seconds to survive from otherZLData
			// column 0, all for the current level and sub-level.
			switch(GameData.GameMooIndex){
			case GameData.BOO_NONE:
				Tools.drawStringME(g,30,430,26, "此次任务目标:  抵御" + GameData.npcZLData[GameData.GameLevel][GameData.GameSmalLevel][0] + "波尸潮！" ,0xffffffff,0,paint);
			break ;
			case GameData.BOO_KILL:
				Tools.drawStringME(g,30,430,26, "此次任务目标:  击杀" + GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][1] + "个丧尸！" ,0xffffffff,0,paint);
		    break ;
			case GameData.BOO_TIME:
				Tools.drawStringME(g,30,430,26, "此次任务目标:  坚守" +  GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][0] + "秒！",0xffffffff,0,paint);
		    break ;
			}
			//----------------------------------------------
			Tools.drawRoScImage_S(g, im_load[4],
					MC.SCREEN_W - im_load[4].getWidth(),
					MC.SCREEN_H - im_load[4].getHeight(),
					Load_road, 1, 1,
					im_load[4].getWidth()/2,
					im_load[4].getHeight()/2, paint); 
			// Buttons appear only while waiting; the buy button only while the offered weapon is
			// still locked.
			if(Load_t == 0 ) {
				Tools.drawButton(g, im_load[5], B_Enter_x, B_Enter_y, B_Enter_sx, paint);
				if( GameData.SaveWepData[SetBuyID] == 1 )
				Tools.drawButton(g, im_load[6], B_Gun_x, B_Gun_y, B_Gun_sx, paint);
			}
		    // Offered weapon at 0.6 scale, with column 1 of its equlStrings row, the same value
		    // penUp parses as the price.
		    Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[SetBuyID], 200, 135, 0, 0.6f, 0.6f, 0, 0, paint);
		    Tools.drawStringME(g, 490, 330 , 22, ""+EqutLayer.equlStrings[SetBuyID][1], 0xffffffff, 0, paint);	
		}
		// Return transitions draw the same screen without the mission text.
		if(Load_ID == Loading.GAME_TO_LEVEL || Load_ID == Loading.OVER_TO_LEVEL || Load_ID == Loading.OVER_TO_EQUL) {
			Tools.drawImageME(g,im_load[3], 0, 0, paint );
			Tools.drawRoScImage_S(g, im_load[4],
					MC.SCREEN_W - im_load[4].getWidth(),
					MC.SCREEN_H - im_load[4].getHeight(),
					Load_road, 1, 1,
					im_load[4].getWidth()/2,
					im_load[4].getHeight()/2, paint); 
			if(Load_t == 0 ) {
				Tools.drawButton(g, im_load[5], B_Enter_x, B_Enter_y, B_Enter_sx, paint);
			     if( GameData.SaveWepData[SetBuyID] == 1 )
			    	 Tools.drawButton(g, im_load[6], B_Gun_x, B_Gun_y, B_Gun_sx, paint);
		    }
		    Tools.drawRoScImage_S(g, FullVar.fullVar.levelMenu.im_wep[SetBuyID], 200, 135, 0, 0.6f, 0.6f, 0, 0, paint);
		    Tools.drawStringME(g, 490, 330 , 22, ""+EqutLayer.equlStrings[SetBuyID][1], 0xffffffff, 0, paint);
		}
		// The logo transition draws only its full-screen image over the fill.
		if(Load_ID == Loading.CG_TO_MENU)  Tools.drawImageME(g,im_load[0], 0, 0, paint );
	}
	public void closeBitmap() {
		// Releases every slot, including the ones this transition never loaded, then asks the VM
		// to collect.
		for(int i = 0 ; i < im_load.length ; i ++){
			Tools.closeimage(im_load[i]);
		}
		System.gc() ;
	}
	//--------------------------------------------------------
	public void upData(){
		// Steps advance only after waiting ends, so at Load_t 0 nothing below fires.
		if(Load_t > 0) {Load_road += 5 ; Load_t ++ ;}
		//-------------------------------------------------
		if(Load_ID == Loading.CG_TO_MENU){
			switch (Load_t) {
			// Logo steps: starting at 1, step 68 comes after 67 calls and runs the global init;
			// step 70 opens screen 5 and frees the logo.
			case 68:
				FullVar.fullVar.init() ; 
				break;
			case 70:
				FullVar.fullVar.creatIndex(5); closeBitmap(); 
				break ;
			}
	    }
		//-------------------------------------------------------------------------------
	    if(Load_ID == Loading.LEVEL_TO_GAME){
	    	switch (Load_t) {
		        // Step 11 frees the menu screens' bitmaps before steps 17, 21 and 31 build the
		        // battle parts; step 40 switches the frame loop to module 20.
		        case 11 :FullVar.fullVar.levelMenu.closeBitmap() ; 
		                 FullVar.fullVar.tm.closeBitmap() ;
		                 FullVar.fullVar.equtMenu.closeBitmap();
		                 FullVar.fullVar.cjLayer.closeBitmap();
		                 FullVar.fullVar.prizeLayer.closeBitmap();
		                 FullVar.fullVar.gunZBLayer.closeBitmap();
		            break ;
		        case 17:FullVar.fullVar.creatGAME(2); 
		        	break ;  
		        case 21:FullVar.fullVar.creatGAME(0); FullVar.fullVar.bg.CreatTx(); 
		        	break ;
		        case 31:FullVar.fullVar.creatGAME(1); 
		        	break ;
		        case 40:
		        	MC.canvasIndex = 20;
		        	FullVar.fullVar.gameData.creatTore();
		        	break ;
	        }
	    }
	    //-------------------------------------------------------------------------------
	    if(Load_ID == Loading.OVER_TO_GAME){
	    	switch (Load_t) {
		        // Same build schedule as LEVEL_TO_GAME, but step 11 frees the previous battle and
		        // the result screen instead of the menus.
		        case 11 :FullVar.fullVar.bg.closeBitmap() ; 
		                 FullVar.fullVar.role.closeBitmap() ;
		                 FullVar.fullVar.nm.closeBitmap();
		                 FullVar.fullVar.tm.closeBitmap() ;
		                 FullVar.fullVar.overMenu.closeBitmap();
		            break ;
		            case 17:FullVar.fullVar.creatGAME(2); 
		        	break ;  
		        case 21:FullVar.fullVar.creatGAME(0); FullVar.fullVar.bg.CreatTx(); 
		        	break ;
		        case 31:FullVar.fullVar.creatGAME(1); 
		        	break ; 
		        case 40:
		        	MC.canvasIndex = 20;
		        	FullVar.fullVar.gameData.creatTore();
		        	break ;
		    }
	    }
	    //--------------------------------------------------------------------------------
	    if(Load_ID == Loading.GAME_TO_LEVEL){
	    	switch (Load_t) {
		        case 11 :FullVar.fullVar.bg.closeBitmap() ; 
		                 FullVar.fullVar.role.closeBitmap() ;
		                 FullVar.fullVar.nm.closeBitmap();
		                 FullVar.fullVar.tm.closeBitmap() ;
		            break ;
		        case 21:FullVar.fullVar.creatIndex(19); 
		        	// Only open_Music is governed by the if; closeBitmap runs whether music is on
		        	// or off.
		        	if(Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN ) Gdata.open_Music(1); closeBitmap();
		        	break ; 
		    }
	    }
	    //--------------------------------------------------------------------------------
	    if(Load_ID == Loading.OVER_TO_LEVEL){
	    	switch (Load_t) {
		        case 11 :FullVar.fullVar.bg.closeBitmap() ; 
		                 FullVar.fullVar.role.closeBitmap() ;
		                 FullVar.fullVar.nm.closeBitmap();
		                 FullVar.fullVar.tm.closeBitmap() ;
		                 FullVar.fullVar.overMenu.closeBitmap();
		            break ;
		        case 21:FullVar.fullVar.creatIndex(19); 
		        //---------------------------------------------------------------------------
		        if( GameData.GameSmalLevel >= 5 && GameData.GameLevel < 4 && GameData.SaveScoreData[GameData.GameLevel] [GameData.GameSmalLevel] > 0)  GameData.GameLevel ++ ;
		        // Picks a new battle background index from Tools.math_random with bounds 0 and 3,
		        // then puts the level menu on its LevelIndex_L view.
		        GameData.GameRandBg = Tools.math_random(random, 0, 3);
		        FullVar.fullVar.levelMenu.Index = FullVar.fullVar.levelMenu.LevelIndex_L ;
	        	if(Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN ) Gdata.open_Music(1); closeBitmap();
	        	break ;
	       }
	    }
	    //--------------------------------------------------------------------------------
	    if(Load_ID == Loading.OVER_TO_EQUL){
	    	switch (Load_t) {
		        case 11 :FullVar.fullVar.bg.closeBitmap() ; 
		                 FullVar.fullVar.role.closeBitmap() ;
		                 FullVar.fullVar.nm.closeBitmap();
		                 FullVar.fullVar.tm.closeBitmap() ;
		                 FullVar.fullVar.overMenu.closeBitmap();
		            break ;
		        // Opens screen 19 then screen 21 on the same step. GameOpenSIM 0 sets the
		        // equipment flag equl_qh_lb; any other value sets FullVar.Index_BUYMONEY.
		        case 21:FullVar.fullVar.creatIndex(19); 
		        	FullVar.fullVar.creatIndex(21); 
		        	if(Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN) Gdata.open_Music(1) ; closeBitmap();
		        	if(GameData.GameOpenSIM == 0){ 
		        	EqutLayer.equl_qh_lb = true ;
		        	}else FullVar.Index_BUYMONEY = true ;
		        	break ;
		       }
	    }
	    //--------------------------------------------------------------------------------
	}
	//--------------------------------------------------------
	public void penDown(){
    	// The logo mode has no buttons loaded, so hit tests on slots 5 and 6 are skipped.
    	if(Load_ID ==Loading.CG_TO_MENU) return ;
    	//------------------------------------------------
    	if(Tools.getPenDownRect(im_load[6], B_Gun_x, B_Gun_y))
		{if(Load_ID == Loading.LEVEL_TO_GAME || Load_ID == Loading.OVER_TO_GAME )
			B_Gun_sx = 1;
		}
    	//-----------------------------------------------
    	if(Load_ID == Loading.LEVEL_TO_GAME)
		{
    		// Press feedback for Enter is shown only on LEVEL_TO_GAME, though penUp accepts the
    		// release on OVER_TO_GAME too.
    		if(Load_t == 0){
    		if(Tools.getPenDownRect(im_load[5], B_Enter_x, B_Enter_y))
    		    B_Enter_sx = 1;
    		}
		}	
	}
	public void penUp(){
		// Pressed flags are cleared even on the early return so no button stays drawn as held.
		if(Load_ID ==Loading.CG_TO_MENU) { B_Enter_sx = 0 ; B_Gun_sx = 0 ; return ; }
    	//------------------------------------------------
		if(Tools.getPenDownRect(im_load[6], B_Gun_x, B_Gun_y))
		{if(Load_ID == Loading.LEVEL_TO_GAME || Load_ID == Loading.OVER_TO_GAME )
			// 购买按钮只在武器未解锁时显示
			if(Load_t == 0 && GameData.SaveWepData[SetBuyID] == 1){
				// Price is column 1 of the weapon's equlStrings row as an int; it is subtracted
				// only after g_getAnyMoney allows it, otherwise a not-enough-money toast is shown.
				if(Gdata.g_getAnyMoney(Tools.getStringToInt(EqutLayer.equlStrings[SetBuyID][1])))
				{	
				    Gdata.g_subMoney(Tools.getStringToInt(EqutLayer.equlStrings[SetBuyID][1]));
					// Marks the weapon owned (0), which hides the buy button, and adds four times
					// gunData column 3 to its stored ammo.
					GameData.SaveWepData[SetBuyID] = 0 ;
				    GameData.SaveWepDZd[SetBuyID] += RoleNode.gunData[SetBuyID][3] * 4;
				    //------------------------------------------------
				    //-------------------------------------------------------------------------
				    if(FullVar.PACK_WOOFD[0] > FullVar.PACK_WOOFD[1]) FullVar.PACK_WOOFD[1] = SetBuyID ; 
				    else FullVar.PACK_WOOFD[0] = SetBuyID ;
				    //-------------------------保存-----------------------------------------
				    Gdata.SaveData(); 
				}
			   else Tools.ToastMoneyNull();
			}
		}
		//-----------------------------------------------
		if(Load_ID == Loading.LEVEL_TO_GAME || Load_ID == Loading.OVER_TO_GAME)
		{
			// Releasing Enter while waiting sets Load_t to 1, which starts the step countdown in
			// upData.
			if(Load_t == 0){
			if(Tools.getPenDownRect(im_load[5], B_Enter_x, B_Enter_y))
			   Load_t = 1;
			}
		}
		// Releasing anywhere clears both pressed flags.
		B_Enter_sx = 0 ; B_Gun_sx = 0 ; 
	}
}
