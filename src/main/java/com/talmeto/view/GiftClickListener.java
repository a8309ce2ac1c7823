/*
 * Hands out the daily gift when its view is clicked. It stores today's date, formatted with the
 * given dateFormat, under day_gift and adds one to gift_quantity in Home's prefs. Once ten gifts
 * are counted it unlocks an achievement. It then draws a random reward, opens ShareDialog with the
 * matching message, hides the gift image and refreshes the shown score.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.talmeto.storage.ScoreManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

class GiftClickListener implements View.OnClickListener {
    final Home home;
    final private DateFormat dateFormat;
    final private java.util.Date today;



    GiftClickListener(Home home, DateFormat dateFormat, Date today) {

        this.home = home;
        this.dateFormat = dateFormat;
        this.today = today;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor ed = home.prefs.edit();
        ed.putString("day_gift", dateFormat.format(today));
        ed.putInt("gift_quantity", home.prefs.getInt("gift_quantity", 0) + 1);
        // After commit, the read below sees the raised count. For example, 9 becomes 10, which
        // reaches the unlock threshold.
        ed.commit();

        // unlock the achievement after ten collected gifts
        if (home.getApiClient().isConnected()) {

            if (home.prefs.getInt("gift_quantity", 0) >= 10)
                Games.Achievements.unlock(home.getApiClient(), home.getString(R.string.achievement_avaricious));

        }
        Random rand = new Random();
        // prob runs from 0 to 99, which gives 30% for 300 coins, 20% for the share message with no
        // reward, 30% for 4 hints and 20% for 6 hints. For example, 65 falls in the 50 to 79 band
        // and adds 4 helps.
        int  prob = rand.nextInt(100);

        String msg;
        if (prob < 30) {
            ScoreManager.addPlayerPoints(home.getApplicationContext(), 300);
             msg = home.getResources().getString(R.string.msg_gift_coins);
        } else if (prob < 50)
            msg = home.getResources().getString(R.string.msg_gift_share);
        else if (prob < 80) {

            ScoreManager.addHelps(home.getApplicationContext(), 4);
            msg = home.getResources().getString(R.string.msg_gift_hints);
        } else {
            ScoreManager.addHelps(home.getApplicationContext(), 6);
            msg = home.getResources().getString(R.string.msg_gift_lot_hints);
        }

        // show the message of the gift reward
        Intent i = new Intent(home.getApplicationContext(), ShareDialog.class);

        i.putExtra("textToShare", msg);
        i.putExtra("createSend", false);
        // The source extra is chosen by comparing the message text: the share band is marked
        // GiftSend and every other reward is marked Gift.
        if (msg.equals(home.getResources().getString(R.string.msg_gift_share)))
            i.putExtra("source", "GiftSend");
        else i.putExtra("source", "Gift");

        home.startActivity(i);

        home.findViewById(R.id.gift_image).setVisibility(View.INVISIBLE);
        ((TextView) home.findViewById(R.id.playerScore)).setText(String.valueOf(ScoreManager.getPlayerScore(home.getApplicationContext())));
    }

}
