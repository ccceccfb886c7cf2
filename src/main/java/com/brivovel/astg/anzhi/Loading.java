/*
 * Drives the transition screen shown between the logo, the level menu and a game round. creatLoad
 * picks a transition id, loads its images and chooses a weapon to offer. onDraw paints the
 * background, spinner and offer, and upData advances a tick counter that frees the old screen's
 * bitmaps and builds the next one at fixed tick values. For transitions into a round the counter
 * holds at 0 until the Enter button is released in penUp, and while it waits a gun button can buy
 * the offered weapon.
 */
package com.brivovel.astg.anzhi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

import com.brivovel.astg.FullVar;
import com.brivovel.astg.Tools;
import com.brivovel.astg.RoleNode;
import com.brivovel.astg.Gdata;

public class Loading
{

    public static Loading load;

    /**
     * Only slots 0, 3, 4, 5 and 6 are filled: the logo for CG_TO_MENU, or the background, spinner,
     * Enter button and gun button for every other transition.
     */
    Bitmap im_load[] = new Bitmap[9];
    /**
     * Transition ids passed to creatLoad; LEVEL_TO_GAME and OVER_TO_GAME wait for Enter, the
     * others start counting at once.
     */
    public static final int CG_TO_MENU = 0;

    public static final int LEVEL_TO_GAME = 1;

    public static final int GAME_TO_LEVEL = 2;

    public static final int OVER_TO_LEVEL = 3;

    public static final int OVER_TO_GAME = 4;

    public static final int OVER_TO_EQUL = 5;
    int Load_ID;
    /**
     * Spinner rotation, raised by 5 on each counting tick and passed as the angle when the spinner
     * image is drawn.
     */
    int Load_road;

    /**
     * Tick counter: 0 means waiting for Enter, and any positive value rises by one per upData call
     * and selects the load steps.
     */
    int Load_t;
    Random random = new Random();
    /**
     * The higher of the two equipped weapon indices, where the search for an offer starts.
     */
    int ts_Gun;
    /**
     * Top-left of the gun button; B_Gun_sx is its pressed flag, set in penDown and cleared on
     * every penUp.
     */
    int B_Gun_x = 145;
    int B_Gun_y = 250;
    int B_Gun_sx = 0;

    /**
     * Top-left of the Enter button, with B_Enter_sx as its pressed flag.
     */
    int B_Enter_x = 645;
    int B_Enter_y = 325;
    int B_Enter_sx = 0;

    /**
     * Weapon index shown and offered for sale; it keeps its current value (12 at first) when
     * creatLoad finds no candidate.
     */
    int SetBuyID = 12;

    /**
     * Must run before onDraw, upData or the touch handlers, which read the images, ids and offer
     * it sets.
     */
    public void creatLoad(int LoadID)
    {

        if (LoadID == CG_TO_MENU)
        {

            im_load[0] = Tools.createBitmapByStream("logo_0", "jpg");
            MC.isPause = false;

        }

        else
        {

            // Music stops for every transition except the logo; only the sequences back to the
            // level menu start it again.
            Gdata.close_Music();
            im_load[3] = Tools.createBitmapByStream("load_bg", "jpg");
            im_load[4] = Tools.createBitmapByStream("load_quan");
            im_load[5] = Tools.createBitmapByStream("m_entr");
            im_load[6] = Tools.createBitmapByStream("load_js");

            // Example, with enough weapons: PACK_WOOFD {2, 5} gives ts_Gun 5, and the loop offers
            // the first index above 5 whose SaveWepData entry is 1 (penUp treats 1 as unbought),
            // so 7 if entry 6 is 0 and entry 7 is 1.
            if (FullVar.PACK_WOOFD[0] > FullVar.PACK_WOOFD[1])
                ts_Gun = FullVar.PACK_WOOFD[0];
            else
                ts_Gun = FullVar.PACK_WOOFD[1];

            // When the higher equipped weapon is already the last one there is nothing above it,
            // so that weapon becomes the offer.
            if (ts_Gun != FullVar.fullVar.levelMenu.im_wep.length - 1)
                {
                for (int i = ts_Gun; i < FullVar.fullVar.levelMenu.im_wep.length - 1; i++)
                        if (GameData.SaveWepData[i + 1] == 0
                                && i == FullVar.fullVar.levelMenu.im_wep.length - 1)
                                {
                            SetBuyID = i + 1;
                            break;
                        }
                        else if (GameData.SaveWepData[i + 1] == 1)
                                {
                            SetBuyID = i + 1;
                            break;
                        }
            }
            else
                SetBuyID = ts_Gun;
        }

        Load_ID = LoadID;

        // Game-bound transitions hold at tick 0 until Enter is released; the rest start at 1, so
        // upData counts from its next call.
        if (Load_ID == LEVEL_TO_GAME
                || Load_ID == OVER_TO_GAME)
            Load_t = 0;
        else
            Load_t = 1;

        // Sets the shared screen index to 60; the game-bound sequences change it to 20 at tick 40.
        MC.canvasIndex = 60;

    }

    public void onDraw(Canvas g, Paint gp)
    {

        // Fills the whole logical screen with one opaque color first, so each branch draws onto a
        // cleared frame.
        Tools.drawRectFall(g, 0, 0, MC.SCREEN_W, MC.SCREEN_H, 0xEAF7FF,
                255, gp);

        if (Load_ID == LEVEL_TO_GAME || Load_ID == OVER_TO_GAME)
        {
            Tools.drawImageME(g, im_load[3], 0, 0, gp);

            // The goal line depends on the round's mode: waves from npcZLData entry 0, kills from
            // otherZLData entry 1, or seconds from otherZLData entry 0; any other mode draws no
            // line.
            switch (GameData.GameMooIndex)
            {
            case GameData.BOO_NONE:
                Tools
                        .drawStringME(
                                g,
                                30,
                                430,
                                26,
                                "此次任务目标:  抵御"
                                        + GameData.npcZLData[GameData.GameLevel][GameData.GameSmalLevel][0]
                                        + "波尸潮！", 0xFFFFFFFF, 0, gp);

                break;
            case GameData.BOO_KILL:

                Tools
                        .drawStringME(
                                g,
                                30,
                                430,
                                26,
                                "此次任务目标:  击杀"
                                        + GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][1]
                                        + "个丧尸！", 0xFFFFFFFF, 0, gp);
                break;
            case GameData.BOO_TIME:
                Tools
                        .drawStringME(
                                g,
                                30,
                                430,
                                26,
                                "此次任务目标:  坚守"
                                        + GameData.otherZLData[GameData.GameLevel][GameData.GameSmalLevel][0]
                                        + "秒！", 0xFFFFFFFF, 0, gp);
                break;
            }

            // The spinner sits in the bottom-right corner and turns about its own center by
            // Load_road, which only changes while Load_t is counting.
            Tools.drawRoScImage_S(g, im_load[4], MC.SCREEN_W
                    - im_load[4].getWidth(), MC.SCREEN_H
                    - im_load[4].getHeight(), Load_road, 1.0, 1.0, im_load[4]
                    .getWidth() / 2, im_load[4].getHeight() / 2, gp);

            // Buttons appear only while waiting for Enter, and the gun button also needs the
            // offered weapon to be unbought.
            if (Load_t == 0)
            {
                Tools.drawButton(g, im_load[5], B_Enter_x, B_Enter_y,
                        B_Enter_sx, gp);

                if (GameData.SaveWepData[SetBuyID] == 1)
                {
                    Tools.drawButton(g, im_load[6], B_Gun_x, B_Gun_y,
                            B_Gun_sx, gp);
                }
            }

            // Offered weapon at 60% scale, with the price string from column 1 of its equipment
            // entry, the same value penUp charges.
            Tools.drawRoScImage_S(g,
                    FullVar.fullVar.levelMenu.im_wep[SetBuyID], 200, 135, 0,
                    0.6f, 0.6f, 0, 0, gp);
            Tools.drawStringME(g, 490, 330, 22, "" + EqutLayer.equlStrings[SetBuyID][1], 0xFFFFFFFF,
                    0, gp);

        }
        // Menu-bound layout: the same as above but with no goal line.
        if (Load_ID == GAME_TO_LEVEL || Load_ID == OVER_TO_LEVEL
                || Load_ID == OVER_TO_EQUL)
        {

            Tools.drawImageME(g, im_load[3], 0, 0, gp);

            Tools.drawRoScImage_S(g, im_load[4], MC.SCREEN_W
                    - im_load[4].getWidth(), MC.SCREEN_H
                    - im_load[4].getHeight(), Load_road, 1.0, 1.0, im_load[4]
                    .getWidth() / 2, im_load[4].getHeight() / 2, gp);

            if (Load_t == 0)
            {
                Tools.drawButton(g, im_load[5], B_Enter_x, B_Enter_y,
                        B_Enter_sx, gp);

                if (GameData.SaveWepData[SetBuyID] == 1)
                {
                    Tools.drawButton(g, im_load[6], B_Gun_x, B_Gun_y,
                            B_Gun_sx, gp);
                }
            }

            Tools.drawRoScImage_S(g,
                    FullVar.fullVar.levelMenu.im_wep[SetBuyID], 200, 135, 0,
                    0.6f, 0.6f, 0, 0, gp);
            Tools.drawStringME(g, 490, 330, 22,
                    "" + EqutLayer.equlStrings[SetBuyID][1], 0xFFFFFFFF, 0, gp);
        }

        // The logo transition shows only the full-screen logo.
        if (Load_ID == CG_TO_MENU)
        {
            Tools.drawImageME(g, im_load[0], 0, 0, gp);
        }

    }

    /**
     * Releases every image slot through Tools.closeimage, including the unfilled ones, then asks
     * for a collection; the sequences call it once the next screen exists.
     */
    public void closeBitmap()
    {
        for (int i = 0; i < im_load.length; i++)
        {
            Tools.closeimage(im_load[i]);

        }

        System.gc();

    }

    /**
     * Each case below runs once, because Load_t passes each value exactly once while counting.
     */
    public void upData()
    {

        if (Load_t > 0)
        {
            Load_road += 5;
            Load_t++;
        }

        // Logo path: FullVar.init runs at tick 68, and at tick 70 the next screen is created and
        // the logo is freed; with passes of at least 46 ms in MC, 69 ticks last at least about 3.2
        // s.
        if (Load_ID == CG_TO_MENU)
            switch (Load_t)
            {
            case 68:
                FullVar.fullVar.init();
                break;
            case 70:
                FullVar.fullVar.creatIndex(5);
                closeBitmap();
                break;
            default:
                break;
            }

        // Into a round from the menu: the menu layers are freed at tick 11, before the round's
        // parts are built at ticks 17, 21 and 31. At tick 40 the screen index becomes 20 and
        // creatTore runs, at least about 1.8 s after Enter.
        if (Load_ID == LEVEL_TO_GAME)
            switch (Load_t)
            {
            case 11:
                FullVar.fullVar.levelMenu.closeBitmap();
                FullVar.fullVar.tm.closeBitmap();
                FullVar.fullVar.equtMenu.closeBitmap();

                FullVar.fullVar.cjLayer.closeBitmap();
                FullVar.fullVar.prizeLayer.closeBitmap();
                FullVar.fullVar.gunZBLayer.closeBitmap();
                break;
            case 17:
                FullVar.fullVar.creatGAME(2);
                break;
            case 21:
                FullVar.fullVar.creatGAME(0);
                FullVar.fullVar.bg.CreatTx();
                break;
            case 31:
                FullVar.fullVar.creatGAME(1);
                break;

            case 40:
                MC.canvasIndex = 20;
                FullVar.fullVar.gameData.creatTore();
                break;
            }

        // Retry from the result screen uses the same build order, but it frees the previous
        // round's layers and the result menu.
        if (Load_ID == OVER_TO_GAME)
            switch (Load_t)
            {
            case 11:
                FullVar.fullVar.bg.closeBitmap();
                FullVar.fullVar.role.closeBitmap();
                FullVar.fullVar.nm.closeBitmap();
                FullVar.fullVar.tm.closeBitmap();

                FullVar.fullVar.overMenu.closeBitmap();
                break;
            case 17:
                FullVar.fullVar.creatGAME(2);
                break;
            case 21:
                FullVar.fullVar.creatGAME(0);
                FullVar.fullVar.bg.CreatTx();
                break;
            case 31:
                FullVar.fullVar.creatGAME(1);
                break;

            case 40:
                MC.canvasIndex = 20;
                FullVar.fullVar.gameData.creatTore();
                break;

            }

        // Back to the level menu: the round layers are freed at tick 11; at tick 21 screen 19 is
        // created, music restarts if enabled, and this screen's own images are freed.
        if (Load_ID == GAME_TO_LEVEL)
            switch (Load_t)
            {
            case 11:
                FullVar.fullVar.bg.closeBitmap();
                FullVar.fullVar.role.closeBitmap();
                FullVar.fullVar.nm.closeBitmap();
                FullVar.fullVar.tm.closeBitmap();
                break;

            case 21:
                FullVar.fullVar.creatIndex(19);
                if (Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN)
                    Gdata.open_Music(1);
                closeBitmap();
                break;

            }

        // The same return path after a result screen, which also frees the result menu and updates
        // level progress.
        if (Load_ID == OVER_TO_LEVEL)
            switch (Load_t)
            {
            case 11:
                FullVar.fullVar.bg.closeBitmap();
                FullVar.fullVar.role.closeBitmap();
                FullVar.fullVar.nm.closeBitmap();
                FullVar.fullVar.tm.closeBitmap();

                FullVar.fullVar.overMenu.closeBitmap();
                break;

            case 21:
                FullVar.fullVar.creatIndex(19);
                // Moves to the next chapter only from small level 5 on, below chapter 4, and when
                // that stage has a positive saved score; for example, GameLevel 2, GameSmalLevel 5
                // and score 300 give GameLevel 3.
                if (GameData.GameSmalLevel >= 5&&GameData.GameLevel<4)
                    if (GameData.SaveScoreData[GameData.GameLevel][GameData.GameSmalLevel] > 0)
                        GameData.GameLevel++;
                // Picks a new background index for the level menu.
                GameData.GameRandBg = Tools.math_random(random, 0, 3);
                FullVar.fullVar.levelMenu.Index = FullVar.fullVar.levelMenu.LevelIndex_L;
                if (Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN)
                    Gdata.open_Music(1);
                closeBitmap();
                break;

            }

        // After a result, opens the equipment side: screens 19 and 21 are created in that order.
        if (Load_ID == OVER_TO_EQUL)
            switch (Load_t)
            {
            case 11:
                FullVar.fullVar.bg.closeBitmap();
                FullVar.fullVar.role.closeBitmap();
                FullVar.fullVar.nm.closeBitmap();
                FullVar.fullVar.tm.closeBitmap();

                FullVar.fullVar.overMenu.closeBitmap();
                break;

            case 21:
                FullVar.fullVar.creatIndex(19);
                FullVar.fullVar.creatIndex(21);
                if (Gdata.MUSIC_MOUNT == Gdata.MUSIC_OPEN)
                    Gdata.open_Music(1);
                closeBitmap();

                // GameOpenSIM chooses the flag: 0 sets EqutLayer.equl_qh_lb, and any other value
                // sets FullVar.Index_BUYMONEY.
                if (GameData.GameOpenSIM == 0)
                {
                    EqutLayer.equl_qh_lb = true;
                }
                else
                {
                    FullVar.Index_BUYMONEY = true;
                }

                break;

            }

    }

    /**
     * Only marks buttons as pressed for drawing; the actions happen in penUp, which tests the same
     * rectangles again.
     */
    public void penDown()
    {
        if (Load_ID != CG_TO_MENU)
        {
            // The gun press is shown only for game-bound ids, and the Enter press only for
            // LEVEL_TO_GAME while waiting.
            if (Tools.getPenDownRect(im_load[6], B_Gun_x, B_Gun_y))
                if (Load_ID == LEVEL_TO_GAME || Load_ID == OVER_TO_GAME)
                    B_Gun_sx = 1;

            if (Load_ID == LEVEL_TO_GAME)
                if (Load_t == 0)
                    if (Tools.getPenDownRect(im_load[5], B_Enter_x, B_Enter_y))
                        B_Enter_sx = 1;
        }
    }

    /**
     * Acts on release. Releasing over the gun button buys the offer, and releasing over Enter
     * starts counting; both pressed flags are cleared at the end whatever was hit.
     */
    public void penUp()
    {
        if (Load_ID != CG_TO_MENU)
        {
            // A purchase needs a game-bound id, the waiting state and an unbought offer, so a
            // second release after buying does nothing.
            if (Tools.getPenDownRect(im_load[6], B_Gun_x, B_Gun_y))
                if (Load_ID == LEVEL_TO_GAME || Load_ID == OVER_TO_GAME)
                    if (Load_t == 0 && GameData.SaveWepData[SetBuyID] == 1)
                    {

                        // The price is the equipment string parsed as an int; money is taken only
                        // after g_getAnyMoney accepts that amount, and otherwise a toast is shown.
                        if (Gdata.g_getAnyMoney(Tools
                                .getStringToInt(EqutLayer.equlStrings[SetBuyID][1])))
                        {
                            Gdata.g_subMoney(Tools
                                    .getStringToInt(EqutLayer.equlStrings[SetBuyID][1]));
                            // Marks the weapon bought and adds four times its gunData column 3 to
                            // its SaveWepDZd total.
                            GameData.SaveWepData[SetBuyID] = 0;
                            GameData.SaveWepDZd[SetBuyID] += RoleNode.gunData[SetBuyID][3] * 4;
                            // The bought weapon replaces the lower equipped index, or slot 0 on a
                            // tie; for example, {5, 2} becomes {5, 7} when 7 is bought. The change
                            // is then saved.
                            if (FullVar.PACK_WOOFD[0] > FullVar.PACK_WOOFD[1])
                                FullVar.PACK_WOOFD[1] = SetBuyID;
                            else
                                FullVar.PACK_WOOFD[0] = SetBuyID;

                            Gdata.SaveData();
                        }
                        else
                        {
                            Tools.ToastMoneyNull();
                        }
                    }

            if (Load_ID == LEVEL_TO_GAME || Load_ID == OVER_TO_GAME)
            {
                if (Load_t == 0)
                    if (Tools.getPenDownRect(im_load[5], B_Enter_x, B_Enter_y))
                    {
                        // Counting hides the buttons and blocks purchases, since both need Load_t
                        // to be 0.
                        Load_t = 1;
                    }

            }
        }
        B_Enter_sx = 0;
        B_Gun_sx = 0;
    }

}
