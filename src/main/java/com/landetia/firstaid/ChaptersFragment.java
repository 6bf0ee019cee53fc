/*
 * Lists the top-level chapters and, on a tap, replaces the contents of frameFragContainer with
 * either a subchapter list or the chapter's page. onActivityCreated fills the list from
 * chapter_names and wires the click handler. hasSubchapters picks the target by probing for a
 * subchapter_<n> array, and openChapter builds the arguments and commits the transaction to the
 * back stack. Before opening a chapter with no subchapters, the handler may show an interstitial
 * held by the hosting ContainerActivity, which onCreate stores in container.
 */
package com.landetia.firstaid;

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

public class ChaptersFragment extends Fragment {
    /**
     * onCreate replaces this when the host is a ContainerActivity. The click handler reaches both
     * interstitials and their reload methods through it.
     */
    ContainerActivity container = (ContainerActivity)this.getActivity();
    SubChaptersFragment subChaptersFragment;
    ChapterDetailsFragment chapterDetailsFragment;
    FragmentTransaction transaction;
    View view;
    public ChaptersFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_chapters, container, false);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if(activity instanceof ContainerActivity)
            container = (ContainerActivity)activity;
    }
    /**
     * Chapters with subchapters get a 1-based chapter_position that matches the subchapter_<n>
     * array names. Chapters without get the 0-based row, which indexes file_names. Example: row 0
     * opens SubChaptersFragment with chapter_position 1 if subchapter_1 exists, else
     * ChapterDetailsFragment with chapter_position 0.
     */
    private void openChapter(int position){
        Bundle bundle = new Bundle();
        String fragTag;
        if(hasSubchapters(position)) {
            bundle.putInt("chapter_position",position+1);
            subChaptersFragment = new SubChaptersFragment();
            subChaptersFragment.setArguments(bundle);
            transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameFragContainer, subChaptersFragment);
            fragTag = "SubChaptersFragment";
        }
        else {
            bundle.putInt("chapter_position",position);
            chapterDetailsFragment = new ChapterDetailsFragment();
            chapterDetailsFragment.setArguments(bundle);
            transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameFragContainer, chapterDetailsFragment);
            fragTag = "ChapterDetailsFragment";
        }
        // Adding the transaction to the back stack makes Back return to this chapter list.
        transaction.addToBackStack(fragTag).commit();
    }
    /**
     * getIdentifier returns 0 when no resource has that name, so any nonzero id means a
     * subchapter_<index+1> array exists. For example, row 4 checks for subchapter_5.
     */
    public boolean hasSubchapters(int index){
        String arrayName = "subchapter_" + Integer.toString(index+1);
        String packageName = this.getContext().getPackageName();
        Resources resources = this.getResources();
        int subchaptersResId = resources.getIdentifier(arrayName, "array", packageName);
        if(subchaptersResId != 0)
            return true;
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        String[] chapters = this.getActivity().getResources().getStringArray(R.array.chapter_names);
        ListView lvChapters = (ListView)this.getActivity().findViewById(R.id.lvChapters);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.getActivity(),R.layout.chapter_item,R.id.tvChapterName,chapters);
        lvChapters.setAdapter(arrayAdapter);
        lvChapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only chapters that open a page directly are considered for an interstitial.
                // Tapping a chapter with subchapters navigates without an ad.
                if(!hasSubchapters(position)) {
                    //Show the Facebook interstitial when loaded, else the AdMob one for odd positions
                    if(container.facebookInterstitial.isAdLoaded()) {
                        // The listener is attached after show() and replaces whatever listener the
                        // ad had before. On dismissal it only asks the activity to load the next
                        // Facebook ad.
                        container.facebookInterstitial.show();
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
                        // Example, with no Facebook ad loaded: tapping row 3 shows the AdMob ad,
                        // while row 2 goes straight to the page.
                        if(position % 2 == 1) {
                            container.admobInterstitial.show();
                            // Closing the AdMob ad requests a fresh one through the activity.
                            container.admobInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    container.loadAdMobInterstitial();
                                }
                            });
                        }
                    }
                }
                // This runs right after show() returns, so the page is committed while the ad is
                // still on screen rather than after it is dismissed.
                openChapter(position);
            }
        });
    }
}
