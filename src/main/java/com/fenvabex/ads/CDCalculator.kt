/*
 * The cool-down calculator type that a banner may be given through IGameBanner.setCDCalculator.
 */
package com.fenvabex.ads

interface CDCalculator
