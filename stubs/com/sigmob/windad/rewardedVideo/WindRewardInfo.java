// Stand-in for the com.sigmob ad network SDK: what a closed reward video tells of the reward; read by no caller.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
}
