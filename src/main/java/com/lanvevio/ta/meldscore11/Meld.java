/*
 * Computes a MELD score from creatinine, bilirubin and INR, then shows the rounded score and a
 * mortality band. Each lab field can be switched between mg/dL and µmol/L. A switch converts the
 * typed value, stores a divisor for turning it back into mg/dL, and stores the rounding remainder
 * lost in display. onClick reads that shared state when Calculate is pressed. The dialysis radio
 * choice picks which calculation block runs: with dialysis, creatinine is fixed at 4. The activity
 * also loads a banner ad and an interstitial ad, and shows the interstitial before each
 * calculation and on back navigation when one is loaded.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Meld extends AppCompatActivity implements View.OnClickListener{
    EditText creat, INR, bilirubin;
    TextView result, mortality;
    Button calc;
    /**
     * The *valuef fields hold the last inputs used, converted to mg/dL and clamped. lo1 to lo4 are
     * the log terms of the score.
     */
    double creatvaluef,INRvaluef, bilirubinvaluef, meld, lo1,lo2, lo3,lo4, bilirubinvf;
    RadioGroup radioGroup;
    ImageButton ibcreat, ibbillirubin;

    /**
     * Part of a converted value that was dropped when the field was rounded to two decimals. It is
     * added back before dividing by the unit factor.
     */
    double differibtcreat, differibbilirubin;
    /**
     * Divisor that turns the field value back into mg/dL: 1 while mg/dL is shown, 88.4 for
     * creatinine or 17.1 for bilirubin while µmol/L is shown.
     */
    double micromolfactorcreat = 1, micromolfactorbilirubin=1;
    Toolbar  toolbar;
    /**
     * True while the field shows mg/dL. Each button press flips it.
     */
    boolean creatmgdl = true;
    boolean bilirubinmgdl = true;
    /**
     * Null until the load callback below fills it, and set to null if loading fails. Every show
     * call checks for null first.
     */
    private InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_meld);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequestInter = new AdRequest.Builder().build();

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequestInter,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ControlsProviderService", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("ControlsProviderService", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shows the interstitial if it is ready, then closes the activity whether or not an ad was
        // shown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Meld.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                finish();
            }
        });

        AdView mAdViewmeld;
        mAdViewmeld = findViewById(R.id.adViewmeld);
        AdRequest adRequestmeld = new AdRequest.Builder().build();
        mAdViewmeld.loadAd(adRequestmeld);

        radioGroup = findViewById(R.id.dialysisop);
        // Only the two known ids change the flag, so any other checked id leaves the previous
        // choice in place.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.diayes) {
                    dialysis = true;
                }
                else if (checkedId == R.id.diasNo)  {
                    dialysis = false;
                }

            }
        });
        ibcreat = findViewById(R.id.ibcreatinine);
        ibbillirubin = findViewById(R.id.ibbilirubin);

        creat = findViewById(R.id.creat);
        INR = findViewById(R.id.INR);
        INR.setHint("Norm: 1 - 2");
        bilirubin = findViewById(R.id.biliru);
        creat.setHint("Norm: 0.7 - 1.3");
        bilirubin.setHint("Norm: 0.3 - 1.9");
        result = findViewById(R.id.result);
        mortality = findViewById(R.id.mortality);
        calc = findViewById(R.id.calculate);
        calc.setOnClickListener(this);
        ibcreat.setOnClickListener(this);
        ibbillirubin.setOnClickListener(this);


    }

    /**
     * Starts as false, so the non-dialysis calculation runs until "yes" is picked.
     */
    boolean dialysis;
    @Override
    public void onClick(View v) {

        // Example of the creatinine toggle: 1.23 mg/dL becomes 108.732, which is shown as 108.73
        // with a remainder of 0.002. At calculation, (108.73 + 0.002) / 88.4 gives back 1.23. An
        // empty or non-numeric field changes only the unit, the hint and the factor.
        if (ibcreat == v){
            if (creatmgdl == true) {
                ibcreat.setBackgroundResource(R.drawable.umoll);
                micromolfactorcreat = 88.4;
                creatmgdl = false;
                creat.setHint("Norm: 62 - 115");
                double creatconverted;

                try {
                    creatconverted = Double.parseDouble(creat.getText().toString()) * 88.4;
                    // Rounds to two decimals by scaling by 100, rounding to a long, and dividing
                    // back.
                    creatconverted = (double) Math.round(creatconverted * 100) / 100;
                    differibtcreat = Double.parseDouble(creat.getText().toString()) * 88.4 - creatconverted;
                    creat.setText(MainActivity.fmt(creatconverted));

                } catch (NumberFormatException e) {
                    // no number entered: leave the field as it is
                }
            }else {
                ibcreat.setBackgroundResource(R.drawable.mgdl);
                creat.setHint("Norm: 0.7 - 1.3");

                micromolfactorcreat = 1;
                creatmgdl = true;
                double creatconverted;

                try {
                    // The reverse direction divides by the same factor, so toggling twice brings
                    // the field back near its first value.
                    creatconverted = Double.parseDouble(creat.getText().toString()) / 88.4;
                    creatconverted = (double) Math.round(creatconverted * 100) / 100;
                    differibtcreat = Double.parseDouble(creat.getText().toString()) /  88.4 - creatconverted;
                    creat.setText(MainActivity.fmt(creatconverted));

                } catch (NumberFormatException e) {
                    // no number entered: leave the field as it is
                }
            }

        }

        // Example of the bilirubin toggle: 2 mg/dL times 17.1 gives 34.2 µmol/L, with no rounding
        // remainder. Back in mg/dL, 34.2 / 17.1 gives 2.
        if (ibbillirubin == v){
            if (bilirubinmgdl == true) {
                ibbillirubin.setBackgroundResource(R.drawable.umoll);
                micromolfactorbilirubin = 17.1;
                bilirubin.setHint("Norm: 5.13 - 32.49");
                bilirubinmgdl = false;
                double bilirubinconverted;

                try {
                    bilirubinvf = Double.parseDouble(bilirubin.getText().toString()) * 17.1;
                    bilirubinconverted = (double) Math.round(bilirubinvf * 100) / 100;
                    differibbilirubin = bilirubinvf - bilirubinconverted;
                    bilirubin.setText(MainActivity.fmt(bilirubinconverted));

                } catch (NumberFormatException e) {
                    // no number entered: leave the field as it is
                }
            }else {
                ibbillirubin.setBackgroundResource(R.drawable.mgdl);
                micromolfactorbilirubin = 1;
                bilirubin.setHint("Norm: 0.3 - 1.9");
                bilirubinmgdl = true;
                double bilirubinconverted;

                try {
                    bilirubinvf = Double.parseDouble(bilirubin.getText().toString()) / 17.1;
                    bilirubinconverted = (double) Math.round(bilirubinvf * 100) / 100;
                    differibbilirubin = bilirubinvf - bilirubinconverted;
                    bilirubin.setText(MainActivity.fmt(bilirubinconverted));

                } catch (NumberFormatException e) {
                    // no number entered: leave the field as it is
                }
            }
        }

        //for dyalysis yes
        if (calc == v && dialysis == true) {
            // The ad is shown before the inputs are checked, so it appears even when the fields
            // are incomplete.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Meld.this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

            try {
                // With dialysis the creatinine field is ignored and the top value of 4 is used.
                creatvaluef = 4;

                INRvaluef = Double.parseDouble(INR.getText().toString());
                // Values below 1 are raised to 1, so the log term is never negative. The re-parse
                // in the else branch gives the same number again.
                if (INRvaluef <= 1.0) {
                    INRvaluef = 1;
                }else {
                    INRvaluef = Double.parseDouble(INR.getText().toString());
                }

                // The remainder is added back before dividing, so the unrounded converted value is
                // used. If the field is empty, parsing throws and the toast ends the click.
                bilirubinvaluef = (Double.parseDouble(bilirubin.getText().toString()) + differibbilirubin) / micromolfactorbilirubin;
                if (bilirubinvaluef <= 1.0) {
                    bilirubinvaluef = 1;
                }

            } catch (NumberFormatException e) {
                Toast.makeText(getBaseContext(), "fill all fields", Toast.LENGTH_SHORT).show();
                return;
            }

            // Score = 10 × (0.957 ln creat + 0.378 ln bili + 1.120 ln INR + 0.643). With dialysis
            // and every other input at 1, this is 10 × (0.957 × 1.386 + 0.643) ≈ 19.70, shown as
            // 20.
            lo1 = 0.957 * Math.log(creatvaluef);
            lo2 = 0.378 * Math.log(bilirubinvaluef);
            lo3 = 1.120 * Math.log(INRvaluef);
            lo4 = lo1 + lo2 + lo3 + 0.643;
            meld = 10 * lo4;

            // The score is capped at 40, so the last band always reads 71.3%.
            if (meld >= 40) {
                meld = 40;
            }
            result.setText(String.valueOf(Math.round(meld)));

            // classify by the displayed (rounded) score
            long score = Math.round(meld);
            // Bands are checked on the rounded score shown, so 19.70 falls into the 20–29 band,
            // not 10–19.
            if (score <= 9) {
                mortality.setText("1.9% mortality");
            } else if (score >= 10 && score <= 19) {
                mortality.setText("6.0% mortality");
            } else if (score >= 20 && score <= 29) {
                mortality.setText("19.6% mortality");
            } else if (score >= 30 && score <= 39) {
                mortality.setText("52.6% mortality");
            } else if (score >= 40) {
                mortality.setText("71.3% mortality");
            }
        }

        //for dyalysis no
        if (calc== v && dialysis == false){
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Meld.this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            try {
                // Creatinine is clamped to the range 1 to 4 mg/dL. For example, 5.2 becomes 4 and
                // 0.8 becomes 1.
                creatvaluef = (Double.parseDouble(creat.getText().toString()) + differibtcreat) / micromolfactorcreat ;
                if (creatvaluef >= 4) {
                    creatvaluef = 4;
                }else if (creatvaluef <= 1.0){
                    creatvaluef = 1;
                }

                INRvaluef = Double.parseDouble(INR.getText().toString());
                if (INRvaluef <= 1.0) {
                    INRvaluef = 1;
                }else {
                    INRvaluef = Double.parseDouble(INR.getText().toString());
                }

                bilirubinvaluef = (Double.parseDouble(bilirubin.getText().toString()) + differibbilirubin) / micromolfactorbilirubin;
                if (bilirubinvaluef <= 1.0) {
                    bilirubinvaluef = 1;
                }

            } catch (NumberFormatException e) {
                Toast.makeText(getBaseContext(), "fill all fields", Toast.LENGTH_SHORT).show();
                return;
            }

            // Because every input is at least 1, the lowest score is 6.43, which rounds to 6 and
            // gives the 1.9% band.
            lo1 = 0.957 * Math.log(creatvaluef);
            lo2 = 0.378 * Math.log(bilirubinvaluef);
            lo3 = 1.120 * Math.log(INRvaluef);
            lo4 = lo1 + lo2 + lo3 + 0.643;
            meld = 10 * lo4;

            if (meld >= 40) {
                meld = 40;
            }
            result.setText(String.valueOf(Math.round(meld)));

            // classify by the displayed (rounded) score
            long score = Math.round(meld);
            // Same bands as in the dialysis block. Because the score is at least 6, the first band
            // covers the values 6 to 9.
            if (score <= 9){
                mortality.setText("1.9% mortality");}
            else if(score >= 10 && score <= 19){
                mortality.setText("6.0% mortality");}
            else if(score >= 20 && score <= 29){
                mortality.setText("19.6% mortality");}
            else if(score >= 30 && score <= 39){
                mortality.setText("52.6% mortality");}
            else if(score >= 40){
                mortality.setText("71.3% mortality");}
        }

    }

}
