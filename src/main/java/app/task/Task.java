/*
 * Single-method contract: execute does the work and returns an untyped result.
 */
package app.task;

public interface Task {
	Object execute();
}
