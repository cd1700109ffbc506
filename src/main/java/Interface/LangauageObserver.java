/*
 * Callback asking the implementer to refresh its text for the current language.
 */
package Interface;

public interface LangauageObserver
{
     public void updateLanguage();
}
