/*
 * Three type constants, Center, Bottom and Position; reordering them changes their ordinal values.
 */
package gartebex.appcompat.enums;

public enum DialogType {
    Center,
    Bottom,
    Position,
}
