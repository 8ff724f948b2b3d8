package telderex.exapplication;

/**
 * Builds the application object when ExApplication.getInstance() finds none.
 */
public abstract class ExApplicationCreator {
	public abstract ExApplication createNewApplication();
}
