/*
 * Shows the list of sub-sub-chapter titles for one subchapter and opens the details screen for the
 * item the user taps. onCreate reads the subchapter position from the arguments and keeps the host
 * ContainerActivity. onCreateView uses that position to find a string-array resource and fill the
 * list. A tap may first show an interstitial owned by the container activity, then calls
 * showChapterDetails, which swaps in a ChapterDetailsFragment. onAttach requires the host context
 * to implement OnFragmentInteractionListener.
 */
package com.landetia.firstaid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SubSubChaptersFragment extends Fragment {

    Bundle arguments;
    /**
     * Stays -1 only when getArguments() returns null; a bundle without the key gives 0 from
     * getInt. At -1, onCreateView returns the layout with no adapter.
     */
    int subchapterPosition=-1;
    ContainerActivity containerActivity;
    FragmentTransaction transaction;
    ChapterDetailsFragment chapterDetailsFragment;

    private OnFragmentInteractionListener listener;

    public SubSubChaptersFragment() {
        // getActivity() is null while the fragment is being constructed, so this field is set
        // again in onCreate() once the fragment has an activity.
        containerActivity = (ContainerActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sub_sub_chapters,container,false);

        if(subchapterPosition>=0){

            // For example, subchapter position 3 looks up the array resource named
            // "sub_subchapter_3".
            String arrayName = "sub_subchapter_"+ Integer.toString(subchapterPosition);

            // getIdentifier returns 0 when no resource has that name, so the check below leaves
            // the list empty instead of failing.
            int subSubChapterResId = getResources().getIdentifier(arrayName, "array",
                    getContext().getPackageName());

            if(subSubChapterResId>0){

                String[] subSubChaptersList = getResources().getStringArray(subSubChapterResId);
                final ListView lvChapters = (ListView) v.findViewById(R.id.lvChapters);
                // Each string in the array fills the tvChapterName view inside one chapter_item
                // row.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.chapter_item,R.id.tvChapterName,subSubChaptersList);
                lvChapters.setAdapter(adapter);

                lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // The Facebook ad is checked first and, when loaded, is shown on any tap
                        // whatever the position.
                        if (containerActivity.facebookInterstitial.isAdLoaded()){

                            containerActivity.facebookInterstitial.show();
                            // On dismissal the activity loads a fresh ad, so a later tap can show
                            // one again.
                            containerActivity.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    containerActivity.loadFacebookInterstitial();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {}

                                @Override
                                public void onAdLoaded(Ad ad) {}

                                @Override
                                public void onAdClicked(Ad ad) {}

                                @Override
                                public void onLoggingImpression(Ad ad) {}

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {}


                            });

                        }else{

                            // Without a Facebook ad, every other item falls back to the AdMob interstitial
                            if(containerActivity.admobInterstitial.isLoaded()){
                                // Only odd positions show the ad: position 3 gives 3 % 2 = 1 and
                                // shows it, position 2 gives 0 and skips it.
                                if(position%2==1){
                                    containerActivity.admobInterstitial.show();

                                    // Closing the ad asks the activity to load the next AdMob
                                    // interstitial.
                                    containerActivity.admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){

                                        @Override
                                        public void onAdClosed() {
                                            containerActivity.loadAdMobInterstitial();
                                        }
                                    });
                                }
                            }

                        }

                        // Runs on every tap, whether or not an ad was shown, so the chapter opens
                        // on the same tap.
                        showChapterDetails(position);
                    }
                });
            }
        }
        return v;
    }

    /**
     * Example: subchapter 2, item 5 puts sub_subchapter_position 5 and sub_subchapter_file
     * "sub_subchapter_file_2" in the bundle for ChapterDetailsFragment.
     */
    private void showChapterDetails(int position){

        Bundle bundle = new Bundle();
        bundle.putInt("sub_subchapter_position", position);
        bundle.putString("sub_subchapter_file", "sub_subchapter_file_"+Integer.toString(subchapterPosition));

        chapterDetailsFragment = new ChapterDetailsFragment();
        chapterDetailsFragment.setArguments(bundle);

        transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // replace swaps this list out of frameFragContainer, and the back stack entry lets Back
        // return to it.
        transaction.replace(R.id.frameFragContainer,chapterDetailsFragment);
        transaction.addToBackStack("ChapterDetailsFragment");
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks the interface makes attach throw at once.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // containerActivity is set only when the host is a ContainerActivity; otherwise it keeps
        // the value from the constructor.
        FragmentActivity activity = getActivity();
        if(activity instanceof ContainerActivity){
            containerActivity = (ContainerActivity) activity;
        }

        arguments = getArguments();

        if(arguments!=null){
            // The position is read here, before onCreateView, which relies on it to choose the
            // array.
            subchapterPosition = arguments.getInt("subchapter_position");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the detached fragment from holding on to the activity.
        listener = null;
    }

    public interface OnFragmentInteractionListener {

    }
}
