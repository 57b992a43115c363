/*
 * Computes a MELD-Na liver score from creatinine, bilirubin, INR and sodium entered on one screen,
 * then shows it with a mortality band and shows ads around it. onCreate wires the views, loads a
 * banner and an interstitial ad, and routes clicks on the calculate button and the three unit
 * buttons to onClick. The unit buttons rewrite the creatinine or bilirubin field in the other
 * unit. They also leave a divisor and a rounding remainder that the calculation later uses to get
 * back to mg/dL. The dialysis radio group sets a flag that decides which of two calculation
 * branches runs.
 */
package com.lanvevio.ta.meldscore11;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Acts as the click listener for the calculate button and the unit buttons, so all state lives in
 * fields shared between onClick calls.
 */
public class MeldNa extends AppCompatActivity implements View.OnClickListener{

    EditText creat,inr,bilirubin,sodium;
    TextView result;
    ImageButton ibcreat,ibbillirubin,ibsodium;
    Button calc;
    /**
     * Hold the parsed and clamped inputs of the last calculation, and meldNa holds its final
     * rounded score.
     */
    double creatvaluef,inrvaluef,bilirubinvaluef,sodiumvaluf,meldNa;
    /**
     * The micromolfactor fields are divisors that bring an entry back to mg/dL: 88.4 or 17.1 while
     * the µmol/L unit is active, otherwise 1.0. The differ fields keep the part that was lost when
     * a converted value was rounded for display.
     */
    double micromolfactorcreat=1.0,micromolfactorbilirubin=1.0,differibtcreat,differibbilirubin,bilirubinvf,lo3,lo4,meld,meldunrounded,lo1,lo2;
    /**
     * Intermediate terms of the sodium adjustment: 0.033 × MELD, 137 − sodium, and their product.
     */
    double na1,na2,na3;
    TextView mortality;
    /**
     * creatmgdl, bilirubinmgdl and sodiummeql are true while the matching field is in its default
     * unit. The dialysis flag stays false until "yes" is checked.
     */
    boolean creatmgdl=true,bilirubinmgdl=true,sodiummeql=true,dialysis;
    Toolbar toolbar;
    RadioGroup radioGroup;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null on a failed load;
     * every show site checks it first.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meld_na);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The load is asynchronous, so a click before the callback has stored the ad only logs a
        // message instead of showing one.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("ControlsProviderService", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("ControlsProviderService", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Toolbar Visiblity Settings
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View view) {
                        // The activity is finished first, and the interstitial is then shown if
                        // one has loaded.
                        finish();
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MeldNa.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                    }
                });
        // The banner uses its own request and loads independently of the interstitial.
        AdView mAdView = findViewById(R.id.adViewmeldna);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

        radioGroup= findViewById(R.id.dialysisop);

        // Only the two known button ids change the flag; any other id leaves dialysis as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.diayes){

                    dialysis=true;

                }else if(i==R.id.diasNo) {

                    dialysis=false;

                }

            }
        });
        ibcreat= findViewById(R.id.ibcreatinine);
        ibbillirubin= findViewById(R.id.ibbilirubin);
        ibsodium= findViewById(R.id.ibsodium);
        creat= findViewById(R.id.creat);

        inr= findViewById(R.id.INR);
        // The hints start with the default-unit ranges; the unit buttons swap them.
        inr.setHint("Norm: 1 - 2");
        bilirubin= findViewById(R.id.biliru);
        creat.setHint("Norm: 0.7 - 1.3");
        bilirubin.setHint("Norm: 0.3 - 1.9");
        sodium= findViewById(R.id.nalevel);
        sodium.setHint("Norm: 136 - 145");

        result= findViewById(R.id.result);
        mortality= findViewById(R.id.mortality);
        calc= findViewById(R.id.calculate);
        calc.setOnClickListener(this);
        ibcreat.setOnClickListener(this);
        ibbillirubin.setOnClickListener(this);
        ibsodium.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {




        // The sodium button swaps only the icon, the flag and the hint, and the hint is the same
        // range in both states. The typed value is not converted, and the calculation reads sodium
        // as typed whatever the flag says.
        if (ibsodium==view){
            if (sodiummeql){
                ibsodium.setBackgroundResource(R.drawable.umoll);
                sodiummeql=false;
                sodium.setHint("Norm: 136 - 145");
            }else {
                ibsodium.setBackgroundResource(R.drawable.meql);
                sodium.setHint("Norm: 136 - 145");
                sodiummeql=true;

            }
        }

        if (ibcreat==view){
            if (creatmgdl){
                ibcreat.setBackgroundResource(R.drawable.umoll);
                // The divisor and flag change before parsing, so they switch even when the field
                // is empty or unparseable and the catch swallows the error.
                micromolfactorcreat=88.4;
                creatmgdl=false;

                creat.setHint("Norm: 62 - 115");
                try {
                    double cretumoll = Double.parseDouble(creat.getText().toString()) * 88.4;

                    // Rounds to two decimals for display. For example, 1.23 mg/dL gives 108.732,
                    // shown as 108.73, with differibtcreat 0.002, so the calculation can rebuild
                    // 108.732 / 88.4 = 1.23.
                    double crmoll = (double) Math.round(cretumoll * 100) / 100;
                    differibtcreat = cretumoll-crmoll;
                    creat.setText(MainActivity.fmt(crmoll));

                }catch (NumberFormatException nfe){


                }
            }else {
                ibcreat.setBackgroundResource(R.drawable.mgdl);
                creat.setHint("Norm: 0.7 - 1.3");
                micromolfactorcreat=1.0;
               creatmgdl=true;
                try {
                    // Going back to mg/dL divides the shown µmol/L value by 88.4, rounds again,
                    // and overwrites the stored remainder with the new one.
                    double crgdl = Double.parseDouble(creat.getText().toString()) / 88.4;
                    double crmgdl = (double) Math.round(crgdl * 100) / 100;
                    differibtcreat = crgdl-crmgdl;
                    creat.setText(MainActivity.fmt(crmgdl));

                }catch (NumberFormatException nfe){

                }
            }

        }
        if (ibbillirubin==view){
            if (bilirubinmgdl){
                ibbillirubin.setBackgroundResource(R.drawable.umoll);
                // Bilirubin follows the same pattern as creatinine with factor 17.1, and the
                // factor is set before the parse can fail.
                micromolfactorbilirubin=17.1;
                bilirubin.setHint("Norm: 5.13 - 32.49");
                bilirubinmgdl=false;
                try {
                    bilirubinvf = Double.parseDouble(bilirubin.getText().toString()) * 17.1;
                    // For example, 1.07 mg/dL × 17.1 = 18.297, shown as 18.3, so differibbilirubin
                    // becomes −0.003.
                    double bilirubinum = (double) Math.round(bilirubinvf * 100) / 100;
                    differibbilirubin =bilirubinvf-bilirubinum;
                    bilirubin.setText(MainActivity.fmt(bilirubinum));

                }catch (NumberFormatException nfe){

                }

            }else {
                ibbillirubin.setBackgroundResource(R.drawable.mgdl);
                micromolfactorbilirubin=1.0;
                bilirubin.setHint("Norm: 0.3 - 1.9");
                bilirubinmgdl=true;
                try {
                    bilirubinvf = Double.parseDouble(bilirubin.getText().toString()) / 17.1;
                    double bilirubinmg = (double) Math.round(bilirubinvf * 100) / 100;
                    differibbilirubin =bilirubinvf-bilirubinmg;
                    bilirubin.setText(MainActivity.fmt(bilirubinmg));


                }catch (NumberFormatException nfe){

                }
            }

        }
        // Dialysis branch: creatinine is fixed at 4.0 rather than read, so an empty creatinine
        // field does not block the result.
        if (calc==view&&dialysis){
            try {
                creatvaluef=4.0;
                String inrtext = inr.getText().toString();
                inrvaluef = Double.parseDouble(inrtext);
                // An INR at or below 1 is raised to 1, so its log term is never negative.
                inrvaluef = (inrvaluef <= 1.0) ? 1 : Double.parseDouble(inrtext);//inputed inr
                // Adds back the rounding remainder and divides by the active factor, turning a
                // µmol/L entry into mg/dL; in mg/dL the factor is 1.0. Values at or below 1 are
                // then raised to 1.
                bilirubinvaluef = (Double.parseDouble(bilirubin.getText().toString()) + differibbilirubin)/micromolfactorbilirubin;
                bilirubinvaluef = (bilirubinvaluef <= 1.0) ? 1 : bilirubinvaluef;//inputed bilirubin
                String sodi = sodium.getText().toString();
                sodiumvaluf = Double.parseDouble(sodi);
                // Sodium is clamped to 125–137, so 137 − sodium in the adjustment lies between 0
                // and 12.
                sodiumvaluf = (sodiumvaluf <= 125) ? 125 : ((sodiumvaluf >= 137) ? 137 : Double.parseDouble(sodi));//inputed sodium
            }catch (NumberFormatException nfe){
                // Any empty or non-numeric field that is read lands here, and the return keeps the
                // previous result and mortality text on screen.
                Toast.makeText(getBaseContext(),"fill all fields",Toast.LENGTH_SHORT).show();
                return;
            }
            lo1=0.957*Math.log(creatvaluef);  //.957 x loge(serum creatinine) =lo1
            lo2=0.378*Math.log(bilirubinvaluef); //.378 × loge(bilirubin) = lo2
            lo3=1.12*Math.log(inrvaluef);       //1.120 × loge(INR) = lo3
            lo4=lo1+lo2+lo3+0.643;             //lo4 = lo1 + lo2 + lo3 + 0.643
            meldunrounded=lo4*10.0;
            // Math.round gives the whole-number MELD. For example, creatinine 2, bilirubin 2 and
            // INR 1.5 give 0.663 + 0.262 + 0.454 + 0.643 = 2.022, times 10 is 20.22, so MELD is
            // 20.
            meld=Math.round(meldunrounded);
            // A MELD of 11 or less skips the sodium term, and 40 or more is capped at 40 without
            // it.
            if (meld<=11){
                meldNa=meld;
            }else if (meld>=40){
                meldNa=40;
            }else {
                na1=meld*0.033;
                na2=137-sodiumvaluf;
                na3=na1*na2;
                // Continuing the example with sodium 130: 20 + 7 × 1.32 − 0.66 × 7 = 24.62, which
                // rounds to 25 and falls in the 19.6% band.
                meldNa=meld+(na2*1.32)-na3;

            }
            meldNa=Math.round(meldNa);
            result.setText(String.valueOf(Math.round(meldNa)));
            // The interstitial is offered after each successful calculation once one has loaded.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // The mortality bands test the shown (rounded) meldNa, so 9.6 counts as 10.
            if (meldNa<10){
                mortality.setText("1.9% mortality");
            }else if (meldNa>=10&&meldNa<20){
                mortality.setText("6.0% mortality");
            }else if (meldNa>=20&&meldNa<30){
                mortality.setText("19.6% mortality");
            }else if (meldNa>=30&&meldNa<40){
                mortality.setText("52.6% mortality");
            }else if (meldNa>=40){
                mortality.setText("71.3% mortality");
            }
        }
        // Non-dialysis branch: the steps are the same, except that creatinine is read from its
        // field, has its remainder added back, and is converted to mg/dL and clamped.
        if (calc==view&&!dialysis){
            try {
                creatvaluef = Double.parseDouble(creat.getText().toString()) + differibtcreat;
                creatvaluef = creatvaluef/micromolfactorcreat;
               // Creatinine is clamped to 1–4 mg/dL, so 0.8 becomes 1 with a log term of 0, and
               // 5.2 becomes 4.
               creatvaluef = (creatvaluef >= 4) ? 4 : ((creatvaluef <= 1) ? 1 : creatvaluef);//inputed creatinine
                String inrtext = inr.getText().toString();
                inrvaluef = Double.parseDouble(inrtext);
                inrvaluef = (inrvaluef <= 1.0) ? 1 : Double.parseDouble(inrtext);//inputed inr
                bilirubinvaluef = (Double.parseDouble(bilirubin.getText().toString()) + differibbilirubin)/micromolfactorbilirubin;
                bilirubinvaluef = (bilirubinvaluef <= 1.0) ? 1 : bilirubinvaluef;//inputed bilirubin
                String sodi = sodium.getText().toString();
                sodiumvaluf = Double.parseDouble(sodi);
                sodiumvaluf = (sodiumvaluf <= 125) ? 125 : ((sodiumvaluf >= 137) ? 137 : Double.parseDouble(sodi));//inputed sodium
            }catch (NumberFormatException nfe){
                Toast.makeText(getBaseContext(),"fill all fields",Toast.LENGTH_SHORT).show();
                return;
            }
            lo1=0.957*Math.log(creatvaluef);  //.957 x loge(serum creatinine) =lo1
            lo2=0.378*Math.log(bilirubinvaluef); //.378 × loge(bilirubin) = lo2
            lo3=1.12*Math.log(inrvaluef);       //1.120 × loge(INR) = lo3
            lo4=lo1+lo2+lo3+0.643;             //lo4 = lo1 + lo2 + lo3 + 0.643
            meldunrounded=lo4*10.0;
            // From here the steps repeat the dialysis branch line for line, so a change to the
            // formula, caps or bands has to be made in both places.
            meld=Math.round(meldunrounded);
            if (meld<=11){
                meldNa=meld;
            }else if (meld>=40){
                meldNa=40;
            }else {
                na1=meld*0.033;
                na2=137-sodiumvaluf;
                na3=na1*na2;
                meldNa=meld+(na2*1.32)-na3;

            }
            meldNa=Math.round(meldNa);
            result.setText(String.valueOf(Math.round(meldNa)));
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // The bands and their bounds match the dialysis branch.
            if (meldNa<10){
                mortality.setText("1.9% mortality");
            }else if (meldNa>=10&&meldNa<20){
mortality.setText("6.0% mortality");
            }else if (meldNa>=20&&meldNa<30){
                mortality.setText("19.6% mortality");
            }else if (meldNa>=30&&meldNa<40){
                mortality.setText("52.6% mortality");
            }else if (meldNa>=40){
                mortality.setText("71.3% mortality");
            }
        }
    }
}
