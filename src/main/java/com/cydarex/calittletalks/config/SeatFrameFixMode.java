package com.cydarex.calittletalks.config;

/**
 * Read through ServerConfig.getSeatFrameFixMode; AUTO is both the spec default and the pre-load
 * cache value.
 */
public enum SeatFrameFixMode {
    /** Apply only on a dedicated server; skip on integrated server (default). */
    AUTO,
    /** Always apply the seat frame fix, regardless of server type. */
    ALWAYS,
    /** Never apply the seat frame fix (original Simulated behaviour). */
    NEVER
}
