/*
 * Hosts a content feed fragment from the KsAdSDK and runs a one-second countdown that grants a
 * reward each time maxTime seconds of viewing add up. onCreate calls initViews to bind views and
 * read intent extras, then loadContentPage builds the scene from posId, registers the listeners
 * and inserts the fragment. Page callbacks refresh the on-screen labels and isAd, while video
 * callbacks forward the item position and whether materialType is 2 to AdConfig.contentListener.
 * timerHandler ticks only between onResume and onPause, holds the count while isWatchComplete is
 * true, and stops once rewardedCount reaches rewardCount.
 */
package com.kc.openset;

import app.core.AdConfig;
import core.EventTracker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.kc.openset.util.CircularProgressView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

import util.OsetExtraParser;

public class TestContentAllianceActivity extends FragmentActivity {

  public KsContentPage contentPage;
  public ImageView backButton;
  public TextView itemPositionView;
  public TextView itemPageView;
  public TextView itemVideoStatusView;

  public TextView itemTypeView;

  public long posId;//场景ID

  public RelativeLayout downloadLayout;
  public CircularProgressView progressView;
  //倒计时
  public int maxTime;

  public boolean isWatchComplete;
  public boolean isAd;

  /**
   * Seconds counted in the current reward cycle; reset to 0 after each reward, but kept across
   * onPause so counting resumes where it stopped.
   */
  public int elapsedSeconds = 0;

  /**
   * Number of reward cycles allowed; the intent default of -1 makes rewardedCount < rewardCount
   * false in onResume, so the timer never starts.
   */
  public int rewardCount;

  //唯一标识
  public String requestId;
  //是否激励
  public boolean isVerify;
  public String rewardDesc;

  /**
   * Rewards granted so far; compared with rewardCount both in the tick and in onResume.
   */
  public int rewardedCount;

  {
    rewardedCount = 0;
    isWatchComplete = false;
  }

  /**
   * Tick handler for message 1: each run schedules the next one 1000 ms later, so the chain lasts
   * until onPause removes message 1 or the last reward is granted.
   */
  public Handler timerHandler = new Handler() {
    public void handleMessage(Message message) {
      super.handleMessage(message);
      // While isWatchComplete holds, keep the chain alive without advancing the count.
      if (isWatchComplete) {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        return;
      }

      elapsedSeconds++;
      // Percent of the cycle done, e.g. maxTime 30 and elapsedSeconds 15 give 50.
      progressView.setProgress((int) ((elapsedSeconds * 100.0) / maxTime));

      // Five seconds before the end a fresh requestId is made and sent, e.g. at elapsedSeconds 25
      // for maxTime 30; with maxTime 5 or less this never matches, so requestId keeps its earlier
      // value, null at first.
      if (maxTime - elapsedSeconds == 5 && isVerify) {
        requestId = AdConfig.createRequestId();
        EventTracker.sendRequest("https://ads-api.example/reward/input/", requestId);
      }

      if (elapsedSeconds >= maxTime) {

        Toast.makeText(getBaseContext(), rewardDesc, Toast.LENGTH_SHORT).show();

        elapsedSeconds = 0;
        rewardedCount++;

        if (AdConfig.contentListener != null) {

          // The requestId made five seconds earlier is parsed and passed to the listener.
          AdConfig.contentListener.onMessage(OsetExtraParser.parse(requestId));
        }

        // Once the allowed rewards are used up the layout is hidden and no next tick is scheduled;
        // otherwise a new cycle starts from 0.
        if (rewardedCount >= rewardCount) {
          downloadLayout.setVisibility(View.GONE);
        } else {
          timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
      } else {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
      }
    }
  };

  /**
   * Needs posId, so initViews must run first; listeners are registered before the fragment is
   * shown.
   */
  public final void loadContentPage() {
    KsScene scene = new KsScene.Builder(posId)
        .build();

    contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
    contentPage.setAddSubEnable(true);
    registerListeners();
    showContentFragment();
  }

  /**
   * materialType 2 and 3 mark the item as an ad and 1 marks content; any other value counts as
   * content and is shown as unknown.
   */
  @SuppressLint("SetTextI18n")
  public final void updateItemInfo(KsContentPage.ContentItem contentItem, String pageStatus) {
    itemPositionView.setText("item position: " + contentItem.position);

    if (contentItem.materialType == 1) {
      isAd = false;
      itemTypeView.setText("item type: content");
    } else if (contentItem.materialType == 2) {
      isAd = true;
      itemTypeView.setText("item type: ad");
    } else if (contentItem.materialType == 3) {
      isAd = true;
      itemTypeView.setText("item type: third ad");
    } else {
      isAd = false;
      itemTypeView.setText("item type: unknown");
    }

    itemPageView.setText("item page: " + pageStatus);
  }

  @SuppressLint("SetTextI18n")
  public final void updateVideoStatus(String videoStatus) {
    itemVideoStatusView.setText("item videoStatus: " + videoStatus);

    // && binds tighter than ||, so "PlayCompleted" counts only on an ad item while "PlayPaused"
    // always counts; "PlayError", the only status passed in here, sets it false.
    isWatchComplete = videoStatus.equals("PlayCompleted") && isAd || videoStatus.equals("PlayPaused");
  }

  public final void registerListeners() {
    contentPage.setPageListener(new KsContentPage.PageListener() {
      @Override
      public void onPageEnter(KsContentPage.ContentItem contentItem) {

        updateItemInfo(contentItem, "Enter");
      }

      @Override
      public void onPageLeave(KsContentPage.ContentItem contentItem) {
        updateItemInfo(contentItem, "Leave");
      }

      @Override
      public void onPagePause(KsContentPage.ContentItem contentItem) {
        updateItemInfo(contentItem, "Pause");
      }

      @Override
      public void onPageResume(KsContentPage.ContentItem contentItem) {
        updateItemInfo(contentItem, "Resume");
      }
    });

    // Each play event goes to a different contentListener callback with the position and a flag
    // that is true only for materialType 2, not 3; errors are logged and shown as a status
    // instead.
    contentPage.setVideoListener(new KsContentPage.VideoListener() {
      @Override
      public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

        if (AdConfig.contentListener != null) {
          AdConfig.contentListener.onVisibilityChanged(contentItem.position, contentItem.materialType == 2 ? true : false);
        }
      }

      @Override
      public void onVideoPlayError(KsContentPage.ContentItem contentItem, int errorCode, int errorExtra) {
        Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayError");
        updateVideoStatus("PlayError");
      }

      @Override
      public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        if (AdConfig.contentListener != null) {
          AdConfig.contentListener.onSelectionChanged(contentItem.position, contentItem.materialType == 2 ? true : false);
        }
      }

      @Override
      public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

        if (AdConfig.contentListener != null) {
          AdConfig.contentListener.onItemChanged(contentItem.position, contentItem.materialType == 2 ? true : false);
        }
      }

      @Override
      public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        if (AdConfig.contentListener != null) {
          AdConfig.contentListener.onLoadChanged(contentItem.position, contentItem.materialType == 2 ? true : false);
        }
      }
    });
  }

  /**
   * Reads every intent extra the rest of the activity depends on; missing extras give posId 0,
   * maxTime 0, isVerify false and rewardCount -1.
   */
  public final void initViews() {

    backButton = findViewById(R.id.iv_back);
    findViewById(R.id.test_floating_layout).setVisibility(View.GONE);
    itemTypeView = findViewById(R.id.item_type);
    progressView = findViewById(R.id.cpv);
    downloadLayout = findViewById(R.id.rl_down);

    posId = getIntent().getLongExtra("posId", 0);
    isVerify = getIntent().getBooleanExtra("isVerify", false);
    maxTime = getIntent().getIntExtra("maxTime", 0);
    rewardDesc = getIntent().getStringExtra("desc");
    rewardCount = getIntent().getIntExtra("rewardCount", -1);
    String promoteId = getIntent().getStringExtra("promoteId");
    // A missing or empty description falls back to a default reward message for the toast.
    if (rewardDesc == null || rewardDesc.equals("")) {
      rewardDesc = "奖励条件达成！";
    }

    itemPositionView = findViewById(R.id.item_position);
    itemPageView = findViewById(R.id.item_page_status);
    itemVideoStatusView = findViewById(R.id.item_video_status);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * commitAllowingStateLoss lets the fragment be placed even if the activity state has already
   * been saved.
   */
  public final void showContentFragment() {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, contentPage.getFragment())
        .commitAllowingStateLoss();
  }

  /**
   * Views and extras must be set up before the content page is loaded.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.oset_activity_test_emptycontainer);
    initViews();
    loadContentPage();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    if (AdConfig.contentListener != null) {
      AdConfig.contentListener.onDismiss();
    }
  }

  /**
   * Dropping pending message 1 ends the tick chain, so no time is counted while the activity is
   * paused.
   */
  @Override
  public void onPause() {
    super.onPause();
    timerHandler.removeMessages(1);
  }

  @Override
  public void onResume() {
    super.onResume();
    // maxTime 0 is skipped, which keeps the tick from dividing by zero; the timer resumes only
    // while rewards remain.
    if (maxTime != 0 && rewardedCount < rewardCount) {
      downloadLayout.setVisibility(View.VISIBLE);
      timerHandler.sendEmptyMessageDelayed(1, 1000);
    }
  }
  /**
   * Returns false for every key without calling super, so the default key handling is skipped and
   * backButton is the way out.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }
}
