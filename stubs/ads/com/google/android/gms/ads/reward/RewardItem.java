// Stand-in for the ad service's reward item: no registry here serves it. The app reads nothing
// from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
