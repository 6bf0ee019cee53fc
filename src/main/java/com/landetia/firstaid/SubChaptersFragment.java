/*
 * Lists the subchapters of one chapter and, when a row is tapped, opens either a sub-subchapter
 * list or a page in frameFragContainer. onCreate reads the 1-based chapter_position from the
 * arguments and keeps the hosting ContainerActivity. onCreateView resolves the subchapter_<n>
 * array, fills the list and attaches the click handler. The handler may show one of the
 * container's interstitials, then calls openSubchapter, which uses hasSubSubchapters to pick the
 * target fragment and pushes the transaction onto the back stack. onAttach requires the host to
 * implement the empty OnFragmentInteractionListener interface.
 */
package com.landetia.firstaid;

import android.content.Context;
import android.content.res.Resources;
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
import com.google.android.gms.ads.AdListener;

public class SubChaptersFragment extends Fragment {
    FragmentTransaction transaction;
    ContainerActivity container = (ContainerActivity)this.getActivity();
    SubSubChaptersFragment subSubChaptersFragment;
	ChapterDetailsFragment chapterDetailsFragment;
    int chapterPosition = -1;
    Bundle arguments;
    /**
     * Set in onAttach and cleared in onDetach. The interface declares no methods.
     */
    private OnFragmentInteractionListener mListener;
    public SubChaptersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_chapters, viewGroup, false);
        // When there were no arguments, chapterPosition stays -1 and no list is built. Example:
        // chapter_position 2 reads the subchapter_2 array.
        if(chapterPosition >= 0)
        {
            String arrayName = "subchapter_" + Integer.toString(chapterPosition);
            String packageName = this.getContext().getPackageName();
            Resources resources = this.getResources();
            int subchaptersResId = resources.getIdentifier(arrayName, "array", packageName);
            // getIdentifier returns 0 for an unknown name, so a chapter without a subchapter_<n>
            // array shows an empty list.
            if (subchaptersResId > 0) {
                String[] subchapters = this.getResources().getStringArray(subchaptersResId);
                ListView lvChapters = (ListView) view.findViewById(R.id.lvChapters);
                ArrayAdapter arrayAdapter = new ArrayAdapter(this.getActivity(), R.layout.chapter_item, R.id.tvChapterName, subchapters);
                lvChapters.setAdapter(arrayAdapter);
                lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//Show the Facebook interstitial when loaded, else the AdMob one for odd positions
                        if(container.facebookInterstitial.isAdLoaded()) {
                            container.facebookInterstitial.show();
                            // The new listener replaces the container's previous one and only
                            // requests the next Facebook ad on dismissal.
                            container.facebookInterstitial.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    container.loadFacebookInterstitial();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                }


                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });
                        }
                        else if(container.admobInterstitial.isLoaded())
                        {
                            // Example, with no Facebook ad loaded: row 1 shows the AdMob ad and
                            // row 0 shows none.
                            if(position % 2 == 1) {
                                container.admobInterstitial.show();
                                container.admobInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        container.loadAdMobInterstitial();
                                    }
                                });
                            }
                        }
                        // Runs immediately after show(), so the next fragment is committed while
                        // the ad is on screen.
                        openSubchapter(position);
                    }
                });
            }
        }
        return view;
    }
    /**
     * Uses the same numbering split as ChaptersFragment.openChapter. A list target gets the
     * 1-based subchapter_position; a page target gets the 0-based row plus the array name
     * subchapter_file_<chapter>. Example: in chapter 2, row 0 with no sub-subchapters opens
     * ChapterDetailsFragment with subchapter_position 0 and subchapter_file_2, which loads entry 0
     * of that array.
     */
    private void openSubchapter(int position){
        Bundle bundle = new Bundle();
        String fragTag;
        if(hasSubSubchapters(position)) {
            bundle.putInt("subchapter_position", position + 1);
            subSubChaptersFragment = new SubSubChaptersFragment();
            subSubChaptersFragment.setArguments(bundle);
            transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameFragContainer, subSubChaptersFragment);
            fragTag = "SubSubChaptersFragment";
        }
        else {
            // No chapter_position is put, so ChapterDetailsFragment keeps it at -1 and takes its
            // subchapter branch.
            bundle.putInt("subchapter_position", position);
            bundle.putString("subchapter_file","subchapter_file_"+Integer.toString(chapterPosition));
            chapterDetailsFragment = new ChapterDetailsFragment();
            chapterDetailsFragment.setArguments(bundle);
            transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameFragContainer, chapterDetailsFragment);
            fragTag = "ChapterDetailsFragment";
        }
        // Back then returns to this subchapter list.
        transaction.addToBackStack(fragTag).commit();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws as soon as the fragment is attached to a host that does not implement the
        // interface.
        if(!(context instanceof OnFragmentInteractionListener))
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        mListener = (OnFragmentInteractionListener)context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if(activity instanceof ContainerActivity)
            container = (ContainerActivity)activity;
        // Bundle.getInt returns 0 when the key is absent, so arguments without chapter_position
        // lead to a lookup of subchapter_0.
        arguments = this.getArguments();
        if(arguments != null)
            chapterPosition = arguments.getInt("chapter_position");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
    /**
     * The name depends only on the tapped row, not on chapterPosition: row 2 checks for a
     * sub_subchapter_3 array in every chapter. getIdentifier returns 0 when no such array exists.
     */
    public boolean hasSubSubchapters(int index){
        String arrayName = "sub_subchapter_" + Integer.toString(index+1);
        String packageName = this.getContext().getPackageName();
        Resources resources = this.getResources();
        int subchaptersResId = resources.getIdentifier(arrayName, "array", packageName);
        if(subchaptersResId != 0)
            return true;
        return false;
    }

}
