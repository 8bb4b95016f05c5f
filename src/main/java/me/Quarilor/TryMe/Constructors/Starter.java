/*
 * The two ways a game can be started, MANUAL and SCHED.
 */
package me.Quarilor.TryMe.Constructors;

public enum Starter {
	MANUAL, SCHED
}
