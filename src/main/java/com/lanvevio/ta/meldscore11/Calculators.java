package com.lanvevio.ta.meldscore11;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Fragment for the Calculators tab; each of its buttons opens one calculator screen.
 */
public class Calculators extends Fragment implements View.OnClickListener {

    Button meld, meldNa;

    /**
     * The system re-creates fragments through this constructor, so it must stay public and take no
     * arguments.
     */
    public Calculators() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.calculators, container, false);

        meld = view.findViewById(R.id.meldbutton);
        meldNa = view.findViewById(R.id.meldnabutton);
        meld.setOnClickListener(this);
        meldNa.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than meld opens MeldNa, so a third button registered here would open
        // MeldNa too.
        startActivity(new Intent(getActivity(), v == meld ? Meld.class : MeldNa.class));
    }
}
