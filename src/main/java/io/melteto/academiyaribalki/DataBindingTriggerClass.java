/*
 * Empty class with no fields or methods.
 */
package io.melteto.academiyaribalki;

public class DataBindingTriggerClass {
}
