/*
 * Four option indexes are set together in the constructor and read back through one getter each.
 * The class does not check their ranges, so whoever reads them must.
 */
package com.ralnelin.mmdplay.event;

/**
 * Carries the filter choices of the player list screen, each as the index of the chosen option.
 */
public class ScreenSelectEvent {
    private final int sexIndex;
    private final int discountIndex;
    private final int levelIndex;
    private final int priceIndex;

    /**
     * All four parameters are ints in the order sex, discount, level, price, so swapping two still
     * compiles but mixes up the filters.
     */
    public ScreenSelectEvent(int sexIndex, int discountIndex, int levelIndex, int priceIndex) {
        this.sexIndex = sexIndex;
        this.discountIndex = discountIndex;
        this.levelIndex = levelIndex;
        this.priceIndex = priceIndex;
    }

    public int getSexIndex() {
        return sexIndex;
    }

    public int getDiscountIndex() {
        return discountIndex;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public int getPriceIndex() {
        return priceIndex;
    }
}
