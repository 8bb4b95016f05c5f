/*
 * Runtime-visible metadata on a command's perform method, read by reflection for usage text and
 * for allowed argument counts.
 */
package me.Quarilor.TryMe.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CAnnotation {

	int priority();

	String info();

	String args();

	String[] tab();

	String[] explanation();

	int[] regVar();

	int[] consoleVar();
}
