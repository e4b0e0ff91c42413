/*
 * An empty class with no members; an instance is meaningful only by its type.
 */
package com.callatro.robot.Event;

public class completeMedia {
}
