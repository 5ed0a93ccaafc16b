/*
 * Solves subset-sum and coin-change problems on small integer arrays. f walks the 0/1 choice tree
 * with a visited table and records the best total in maxW. dp fills a reachability table instead,
 * and coinChange computes the fewest coins for an amount. All three methods are private.
 */
package com.dorvalia.habitcheckin.utils;

import java.util.Arrays;

/**
 * <p>
 *     0/1 背包
 */
public class DP1 {

    private int[] weight = {2, 2, 4, 6, 3};
    private int n = weight.length;
    private int w = 9;
    /**
     * memo[i][cw] marks a state already explored: item i next, running total cw.
     */
    private boolean[][] memo = new boolean[weight.length][w + 1];

    /**
     * Holds the largest total found; meaningful only after f(0, 0) has run.
     */
    private int maxW = Integer.MIN_VALUE;

    private void f(int i, int cw) {
        // Stops when the items run out or the capacity is exactly filled, since no heavier total
        // can fit.
        if (i == n || cw == w) {
            if (cw > maxW) maxW = cw;
            return;
        }

        // A visited state would explore the same subtree again, so it is skipped.
        if (memo[i][cw]) {
            return;
        }
        memo[i][cw] = true;
        f(i + 1, cw);
        if (cw + weight[i] <= w) {
            f(i + 1, cw + weight[i]);
        }
    }

    // 动态规划
    private int dp(int[] weight, int w) {
        int n = weight.length;
        // reach[i][j] is true when some subset of the first i+1 weights sums to j; weight must
        // hold at least one item.
        boolean[][] reach = new boolean[n][w + 1];
        reach[0][0] = true;
        if (weight[0] <= w) {
            reach[0][weight[0]] = true;
        }
        for (int i = 1; i < n; i++) {
            for (int j = 0; j <= w; j++) {
                if (reach[i - 1][j]) {
                    reach[i][j] = reach[i - 1][j];
                }
            }
            for (int j = 0; j <= w - weight[i]; j++) {
                if (reach[i - 1][j]) {
                    reach[i][j + weight[i]] = true;
                }
            }
        }

        // Scans down for the largest reachable total; with {2,2,4,6,3} and 9, 6+3 reaches 9 at
        // once.
        for (int i = w; i >= 0; i--) {
            if (reach[n - 1][i]) {
                return i;
            }
        }
        return 0;
    }

    // 零钱兑换
    private int coinChange(int[] coins, int amount) {
        int[] dp = new int[amount + 1];
        // amount+1 means unreachable, since any real answer uses at most amount coins when coins
        // are at least 1.
        Arrays.fill(dp, amount + 1);
        dp[0] = 0;
        for (int i = 1; i < amount + 1; i++) {
            for (int j = 0; j < coins.length; j++) {
                if (i >= coins[j]) {
                    dp[i] = Math.min(dp[i], dp[i - coins[j]] + 1);
                }
            }
        }
        // Example: coins {2}, amount 3 leaves dp[3] at 4, which exceeds 3, so -1 is returned.
        return dp[amount] > amount ? -1 : dp[amount];
    }


}
