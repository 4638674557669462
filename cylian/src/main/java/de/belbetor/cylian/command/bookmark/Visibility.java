package de.belbetor.cylian.command.bookmark;

/**
 * Represents the visibility of an item.
 */
public enum Visibility {

    /**
     * Only two values exist, so code switching on this type covers both cases.
     */
    PUBLIC, PRIVATE
}
