/*
 * Runs one 15-puzzle on a 4x4 grid of image buttons that show pieces of a chosen picture. onCreate
 * resolves the picture's drawables, wires every button to tileClickListener, shuffles a solved
 * board with 200 random blank moves and draws it, then may add a banner ad. Each tap slides tiles
 * toward the blank along the shared row or column and redraws. On a solved board it records the
 * win and ad counters in ChallengeStore's preferences, then posts ShowFinishDialogTask. The
 * listener and refreshBoard share board, tileImages and tileButtons: value v in cell (i, j) is
 * drawn with tileImages[v] on tileButtons[i][j].
 */
package com.taldeno.slidepuzzlewear;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ads.ChallengeStore;
import app.ads.ConsentManager;
import app.ads.FinishGameDialog;
import app.ads.PuzzleGrid;
import app.ads.ShowFinishDialogTask;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.Random;

public class GameActivity extends FragmentActivity {

    public PuzzleGrid board;

    /**
     * Row-major map from board cell to button id: cell (i, j) uses tileIds[i][j], so the tapped
     * view's id locates its cell.
     */
    public final int[][] tileIds = {
            {R.id.image_puzzle_1, R.id.image_puzzle_2, R.id.image_puzzle_3, R.id.image_puzzle_4},
            {R.id.image_puzzle_5, R.id.image_puzzle_6, R.id.image_puzzle_7, R.id.image_puzzle_8},
            {R.id.image_puzzle_9, R.id.image_puzzle_10, R.id.image_puzzle_11, R.id.image_puzzle_12},
            {R.id.image_puzzle_13, R.id.image_puzzle_14, R.id.image_puzzle_15, R.id.image_puzzle_16}
    };

    public Context context;
    public int selectedImage = 0;

    public View.OnClickListener tileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Once solved, taps do nothing, so the win is recorded and the dialog posted only once
            // per game.
            if (solved) return;

            for (int i = 0; i < 4; i++)
                for (int j = 0; j < 4; j++)
                    if (v.getId() == tileIds[i][j]) {
                        // The blank is the one cell holding 0. Initialization and every move keep
                        // the values a permutation of 0 to 15, so exactly one cell matches.
                        int empty_I = -1, empty_J = -1;

                        for (int x = 0; x < 4; x++)
                            for (int y = 0; y < 4; y++)
                                if (board.tiles[x][y] == 0) {
                                    empty_I = x;
                                    empty_J = y;
                                }

                        board.moved = false;
                        // Tiles move only when the tap is in the blank's row or column; tapping
                        // the blank itself or any other cell leaves moved false.
                        if (empty_I == i || empty_J == j) {
                            if (empty_I != i || empty_J != j) {
                                if (empty_I == i) {
                                    // Example: blank at (0,0), tap at (0,2). z runs from 1 to 2,
                                    // copying (0,1) into (0,0) and (0,2) into (0,1); then (0,2)
                                    // becomes the blank.
                                    if (empty_J < j) {
                                        for (int z = empty_J + 1; z <= j; z++) {
                                            board.tiles[i][z - 1] = board.tiles[i][z];
                                        }
                                    } else {
                                        // When the blank is right of the tap, the shift starts at
                                        // the blank and moves toward the tap, each cell taking its
                                        // left neighbour.
                                        for (int z = empty_J; z > j; z--) {
                                            board.tiles[i][z] = board.tiles[i][z - 1];
                                        }
                                    }
                                }
                                // The column case mirrors the row case. Because the tapped cell
                                // differs from the blank, only one of the two branches changes
                                // tiles.
                                if (empty_J == j) {
                                    if (empty_I < i) {
                                        for (int z = empty_I + 1; z <= i; z++) {
                                            board.tiles[z - 1][j] = board.tiles[z][j];
                                        }
                                    } else {
                                        for (int z = empty_I; z > i; z--) {
                                            board.tiles[z][j] = board.tiles[z - 1][j];
                                        }
                                    }
                                }
                                // The tapped cell becomes the new blank after the shift.
                                board.tiles[i][j] = 0;
                                board.moved = true;
                            }
                        }

                        if (board.moved) {
                            refreshBoard(); // Refresh game board.

                            // Solved when the blank is last and every other tile is in order
                            boolean solutionFound = false;
                            if (board.tiles[3][3] == 0) {
                                // Example on a solved board: positions 1 to 15 hold 1 to 15 and
                                // add 15 matches, giving 16 with the starting 1. The last position
                                // is compared with 16 and never matches the blank.
                                int matches = 1;
                                int expected = 0;
                                for (int x = 0; x < 4; x++)
                                    for (int y = 0; y < 4; y++) {
                                        expected++;
                                        if (board.tiles[x][y] == expected) {
                                            matches++;
                                        }
                                    }
                                solutionFound = matches == 16;
                            }

                            if (solutionFound) {
                                refreshBoard();
                                solved = true;

                                // Counts wins toward ads. A stored 0 becomes 1 and is saved; the
                                // next win reaches 2, resets the count to 0 and sets CAN_SHOW_ADS.
                                int TOTAL_ADS_TO_SHOW = 2;
                                int totalNumAdsToShow = challengeStore.prefs.getInt("ACTUAL_TOTAL_NUM_TO_SHOW_ADS", 0) + 1;
                                if(totalNumAdsToShow >= TOTAL_ADS_TO_SHOW){
                                    SharedPreferences.Editor editor = challengeStore.prefs.edit();
                                    editor.putInt("ACTUAL_TOTAL_NUM_TO_SHOW_ADS", 0);
                                    editor.commit();
                                    SharedPreferences.Editor canShowEditor = challengeStore.prefs.edit();
                                    canShowEditor.putBoolean("CAN_SHOW_ADS", true);
                                    canShowEditor.commit();
                                } else {
                                    SharedPreferences.Editor editor = challengeStore.prefs.edit();
                                    editor.putInt("ACTUAL_TOTAL_NUM_TO_SHOW_ADS", totalNumAdsToShow);
                                    editor.commit();
                                }

                                SharedPreferences.Editor challengeEditor = challengeStore.prefs.edit();
                                // Marks this picture's challenge as done; this is the flag that
                                // ChallengeStore.isChallengeDone reads.
                                challengeEditor.putBoolean("CHALLENGER_" + selectedImage, true);
                                challengeEditor.commit();
                                String message = resources.getString(R.string.game_win);
                                // currentDialog must be set before posting, because
                                // ShowFinishDialogTask reads it from the activity when it runs.
                                currentDialog = new FinishGameDialog();
                                Bundle args = new Bundle();
                                args.putString("message", message);
                                currentDialog.setArguments(args);
                                // Handler() posts to this thread's looper, so the dialog appears
                                // 500 ms after the redraw above.
                                new Handler().postDelayed(new ShowFinishDialogTask(GameActivity.this), 500L);
                            }
                        }
                    }
        }
    };

    public ImageButton[][] tileButtons;
    public boolean solved;
    public Resources resources;
    /**
     * Indexed by tile value: 0 is the black blank image and 1 to 15 are the picture's pieces.
     */
    public int[] tileImages = null;
    public ConsentManager consentManager = null;
    public ChallengeStore challengeStore;
    public DialogFragment currentDialog;

    public LinearLayout adsLayout;
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        resources = getResources();
        context = this;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");

        adsLayout = findViewById(R.id.ll_game_ads);

        Bundle extras = getIntent().getExtras();
        // selectedImage stays 0 when there are no extras, and becomes 1 when the extras lack the
        // key.
        if (extras != null) {
            selectedImage = extras.getInt("GO_SELECTED_IMAGE", 1);
        }

        tileImages = new int[16];
        tileImages[0] = R.drawable.image_black;
        // Pieces are looked up by name; for example, picture 3 piece 7 is the drawable "image3_7".
        // getIdentifier returns 0 when no such drawable exists.
        tileImages[1] = resources.getIdentifier("image" + selectedImage + "_" + 1, "drawable", getPackageName());
        tileImages[2] = resources.getIdentifier("image" + selectedImage + "_" + 2, "drawable", getPackageName());
        tileImages[3] = resources.getIdentifier("image" + selectedImage + "_" + 3, "drawable", getPackageName());
        tileImages[4] = resources.getIdentifier("image" + selectedImage + "_" + 4, "drawable", getPackageName());
        tileImages[5] = resources.getIdentifier("image" + selectedImage + "_" + 5, "drawable", getPackageName());
        tileImages[6] = resources.getIdentifier("image" + selectedImage + "_" + 6, "drawable", getPackageName());
        tileImages[7] = resources.getIdentifier("image" + selectedImage + "_" + 7, "drawable", getPackageName());
        tileImages[8] = resources.getIdentifier("image" + selectedImage + "_" + 8, "drawable", getPackageName());
        tileImages[9] = resources.getIdentifier("image" + selectedImage + "_" + 9, "drawable", getPackageName());
        tileImages[10] = resources.getIdentifier("image" + selectedImage + "_" + 10, "drawable", getPackageName());
        tileImages[11] = resources.getIdentifier("image" + selectedImage + "_" + 11, "drawable", getPackageName());
        tileImages[12] = resources.getIdentifier("image" + selectedImage + "_" + 12, "drawable", getPackageName());
        tileImages[13] = resources.getIdentifier("image" + selectedImage + "_" + 13, "drawable", getPackageName());
        tileImages[14] = resources.getIdentifier("image" + selectedImage + "_" + 14, "drawable", getPackageName());
        tileImages[15] = resources.getIdentifier("image" + selectedImage + "_" + 15, "drawable", getPackageName());

        tileButtons = new ImageButton[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                tileButtons[i][j] = findViewById(tileIds[i][j]);
                // Every button shares one listener, which tells cells apart by view id.
                tileButtons[i][j].setOnClickListener(tileClickListener);
            }
        }

        solved = false;

        int rx, ry;
        board = new PuzzleGrid(4, 4);
        // Starts from the solved layout with the blank at (3,3), matching rx and ry below.
        board.tiles[0][0] = 1;
        board.tiles[0][1] = 2;
        board.tiles[0][2] = 3;
        board.tiles[0][3] = 4;
        board.tiles[1][0] = 5;
        board.tiles[1][1] = 6;
        board.tiles[1][2] = 7;
        board.tiles[1][3] = 8;
        board.tiles[2][0] = 9;
        board.tiles[2][1] = 10;
        board.tiles[2][2] = 11;
        board.tiles[2][3] = 12;
        board.tiles[3][0] = 13;
        board.tiles[3][1] = 14;
        board.tiles[3][2] = 15;
        board.tiles[3][3] = 0;
        rx = ry = 3;

    // Shuffles with 200 random blank moves. Each one is a legal slide, so the result stays
    // solvable. A move off the edge is skipped but still uses one of the 200 steps.
    for(int i=0; i<200; i++) {
        int dir = (new Random()).nextInt(4);
        int tmp, new_rx, new_ry;
        new_rx = rx;
        new_ry = ry;

        switch(dir) {
            case 0:
                // Breaking before new_ry changes leaves the blank in place for this step.
                if(ry-1 < 0) break;
                new_ry = ry-1;
                tmp = board.tiles[rx][ry];
                board.tiles[rx][ry] = board.tiles[rx][ry-1];
                board.tiles[rx][ry-1] = tmp;
                break;
            case 1:
                if(rx-1 < 0) break;
                new_rx = rx-1;
                tmp = board.tiles[rx][ry];
                board.tiles[rx][ry] = board.tiles[rx-1][ry];
                board.tiles[rx-1][ry] = tmp;
                break;
            case 2:
                if(ry+1 > 3) break;
                new_ry = ry+1;
                tmp = board.tiles[rx][ry];
                board.tiles[rx][ry] = board.tiles[rx][ry+1];
                board.tiles[rx][ry+1] = tmp;
                break;
            case 3:
                if(rx+1 > 3) break;
                new_rx = rx+1;
                tmp = board.tiles[rx][ry];
                board.tiles[rx][ry] = board.tiles[rx+1][ry];
                board.tiles[rx+1][ry] = tmp;
                break;
        }
        // rx and ry follow the blank, so the next swap starts from its new cell.
        rx = new_rx;
        ry = new_ry;
    }

        refreshBoard();
        solved = false;

        // challengeStore must exist before the banner timing below reads its preferences.
        challengeStore = new ChallengeStore(this);
        consentManager = new ConsentManager(context);

        // Limits banners to one per 30 seconds across game screens. The last banner time, in
        // seconds, is kept in ChallengeStore's preferences, with -1 when there is none.
        long lastTimeBanner = challengeStore.prefs.getLong("LAST_TIME_BANNER", -1L);
        long timeBannerS = -1L;

        if(lastTimeBanner == -1L){
            timeBannerS = new Date(System.currentTimeMillis()).getTime() / 1000L;
        } else {
            timeBannerS = new Date(System.currentTimeMillis()).getTime() / 1000L;
            // Example: with a last time of 1000, now at 1030 gives a difference of 30 and returns
            // with no banner; now at 1031 stores 1031 and adds one. This return ends onCreate, so
            // any setup placed after it would be skipped.
            if(timeBannerS - lastTimeBanner <= 30L){
                return;
            }
        }
        SharedPreferences.Editor editor = challengeStore.prefs.edit();
        editor.putLong("LAST_TIME_BANNER", timeBannerS);
        editor.commit();
        AdView bannerAd = consentManager.createBannerAd(this);
        // The view is added even when createBannerAd loaded nothing into it for lack of consent.
        adsLayout.addView(bannerAd);
    }

    /**
     * Redraws all 16 buttons from the board values through tileImages, the whole grid and not just
     * the cells that changed.
     */
    public void refreshBoard() {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                tileButtons[i][j].setImageResource(tileImages[board.tiles[i][j]]);
    }

}
