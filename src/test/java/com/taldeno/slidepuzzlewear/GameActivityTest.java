/*
 * Drives GameActivity on a 4x4 sliding board under Robolectric. Each test starts the game for one
 * picture number, overwrites board.tiles with a known layout, clicks tile buttons and checks the
 * tiles array, the drawable each button shows and the values written to the SUCCESS preferences.
 * win() makes the last slide of a nearly solved board and lets delayed work run, so the finish
 * dialog, the CHALLENGER flag and the ad counters can be read. The banner tests write a consent
 * status before starting the game and read the request the AdView shadow captured.
 */
package com.taldeno.slidepuzzlewear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdShadows.MobileAds.class, AdShadows.AdView.class, AdShadows.InterstitialAd.class},
        instrumentedPackages = "com.google.android.gms.ads")
public class GameActivityTest {

    // Solved except that the blank sits at (3,2) and 15 at (3,3); clicking (3,3) slides 15 left,
    // leaving 13, 14, 15, 0 in the last row.
    static final int[][] ONE_SLIDE_FROM_SOLVED = {{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 14, 0, 15}};

    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences success = app.getSharedPreferences("com.taldeno.slidepuzzlewear.SUCCESS", 0);

    GameActivity start(int picture) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("GO_SELECTED_IMAGE", picture);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    static void click(GameActivity game, int row, int col) {
        game.tileButtons[row][col].performClick();
    }

    // Clones row by row, so the game's moves never alter the shared constant or a test's expected
    // array.
    static int[][] copy(int[][] tiles) {
        int[][] out = new int[4][];
        for (int i = 0; i < 4; i++) out[i] = tiles[i].clone();
        return out;
    }

    GameActivity win(int picture) {
        GameActivity game = start(picture);
        game.board.tiles = copy(ONE_SLIDE_FROM_SOLVED);
        click(game, 3, 3);
        // Advances the paused main looper by 600 ms, so work the game posts with a delay after the
        // winning slide has run before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return game;
    }

    static Dialog finishDialog(GameActivity game) {
        return game.currentDialog.getDialog();
    }

    static int shownTile(GameActivity game, int row, int col) {
        return shadowOf(game.tileButtons[row][col].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lastSlideWinsShowsDialogAndStoresPicture() {
        GameActivity game = win(3);
        Dialog dialog = finishDialog(game);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.game_win), ((TextView) dialog.findViewById(R.id.finish_message)).getText().toString());
        assertTrue(success.getBoolean("CHALLENGER_3", false));
        assertEquals(app.getResources().getIdentifier("image3_15", "drawable", app.getPackageName()), shownTile(game, 3, 2));

        // Once the board is solved it no longer moves: clicking 15, beside the blank, leaves both
        // where they are.
        click(game, 3, 2);
        assertEquals(0, game.board.tiles[3][3]);
        assertEquals(15, game.board.tiles[3][2]);
    }

    @Test
    public void okAndBackCloseTheDialogAndFinishTheGame() {
        GameActivity game = win(1);
        finishDialog(game).findViewById(R.id.finish_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.currentDialog.isAdded());
        assertTrue(game.isFinishing());

        game = win(2);
        Dialog dialog = finishDialog(game);
        // Enter must not close the dialog or finish the game; only Back, below, does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void everySecondWinAllowsAnInterstitial() {
        win(1);
        // win() starts a new game each time, but the preferences persist within a test. After one
        // win the counter is 1 and the flag is false; the second win sets the flag and resets the
        // counter to 0.
        assertFalse(success.getBoolean("CAN_SHOW_ADS", false));
        assertEquals(1, success.getInt("ACTUAL_TOTAL_NUM_TO_SHOW_ADS", -1));
        win(2);
        assertTrue(success.getBoolean("CAN_SHOW_ADS", false));
        assertEquals(0, success.getInt("ACTUAL_TOTAL_NUM_TO_SHOW_ADS", -1));
    }

    @Test
    public void blankLastWithTilesOutOfOrderIsNotSolved() {
        GameActivity game = start(1);
        // Clicking (3,3) slides 14 into the blank, giving 13, 15, 14, 0: the blank ends last but
        // 15 and 14 are swapped, so the game must not count a win.
        game.board.tiles = new int[][]{{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}, {13, 15, 0, 14}};
        click(game, 3, 3);
        assertEquals(0, game.board.tiles[3][3]);
        assertFalse(game.solved);
        assertFalse(success.getBoolean("CHALLENGER_1", false));
    }

    @Test
    public void clickInTheBlanksLineSlidesTilesTowardIt() {
        GameActivity game = start(4);
        int[][] start = {{1, 2, 3, 4}, {5, 0, 6, 7}, {9, 10, 11, 8}, {13, 15, 14, 12}};
        game.board.tiles = copy(start);
        // (0,0) is in neither the blank's row nor its column, and (1,1) is the blank itself, so
        // neither click moves anything.
        click(game, 0, 0);
        click(game, 1, 1);
        assertArrayEquals(start, game.board.tiles);

        // This is the same row as the blank at (1,1): 6 and 7 slide one place left, giving 5, 6,
        // 7, 0.
        click(game, 1, 3);
        assertArrayEquals(new int[]{5, 6, 7, 0}, game.board.tiles[1]);
        assertEquals(app.getResources().getIdentifier("image4_7", "drawable", app.getPackageName()), shownTile(game, 1, 2));
        assertEquals(R.drawable.image_black, shownTile(game, 1, 3));
        // Column 3 is now 4, 0, 8, 12. Clicking (3,3) slides 8 and 12 up, and clicking (0,3) then
        // slides 4, 8 and 12 down.
        click(game, 3, 3);
        assertEquals(8, game.board.tiles[1][3]);
        assertEquals(12, game.board.tiles[2][3]);
        assertEquals(0, game.board.tiles[3][3]);
        click(game, 0, 3);
        assertEquals(0, game.board.tiles[0][3]);
        assertEquals(12, game.board.tiles[3][3]);
    }

    @Test
    public void scrambleBringsTheBlankBackToTheLastRowAndColumn() {
        boolean lastRow = false, lastColumn = false;
        // Tries up to 60 fresh scrambles and passes once the blank has been seen somewhere in row
        // 3 and somewhere in column 3, not necessarily in the same game.
        for (int n = 0; n < 60 && !(lastRow && lastColumn); n++) {
            int[][] tiles = start(1).board.tiles;
            for (int i = 0; i < 4; i++) {
                lastRow |= tiles[3][i] == 0;
                lastColumn |= tiles[i][3] == 0;
            }
        }
        assertTrue(lastRow && lastColumn);
    }

    static void storeConsent(int status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.taldeno.slidepuzzlewear.PRIVACITY_HELPER_GOOGLE", 0)
                .edit().putInt("PRIVACITY_GOOGLE_STATUS", status).commit();
    }

    static AdView banner(GameActivity game) {
        LinearLayout ads = game.findViewById(R.id.ll_game_ads);
        // The banner, when there is one, is the first child of ll_game_ads; an empty layout means
        // no banner was added.
        return ads.getChildCount() == 0 ? null : (AdView) ads.getChildAt(0);
    }

    static AdRequest request(AdView banner) {
        return Shadow.<AdShadows.AdView>extract(banner).request;
    }

    @Test
    public void bannerAtMostEvery30SecondsAskingNonPersonalizedAdsWithConsent2() {
        storeConsent(2);
        AdView banner = banner(start(1));
        // npa set to "1" in the AdMob adapter extras asks for non-personalized ads.
        assertEquals("1", request(banner).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // A second game started at once adds no banner, because LAST_TIME_BANNER was just written.
        assertNull(banner(start(1)));

        long last = success.getLong("LAST_TIME_BANNER", -1);
        // Backdating LAST_TIME_BANNER by 31, one past the 30-second gap in the test's name, lets
        // the next game add a banner again.
        success.edit().putLong("LAST_TIME_BANNER", last - 31).commit();
        assertTrue(banner(start(1)) != null);
    }

    @Test
    public void bannerRequestOnlyWithConsent1Or2() {
        storeConsent(1);
        assertNull(request(banner(start(1))).getNetworkExtrasBundle(AdMobAdapter.class));

        // Clearing SUCCESS removes the banner time left by the first game, which would otherwise
        // stop the next game from adding a banner.
        success.edit().clear().commit();
        storeConsent(3);
        AdView banner = banner(start(1));
        assertTrue(banner != null);
        // With status 3 the banner view is added but never loaded.
        assertNull(request(banner));
    }
}
