/*
 * Pairs a step number with a name, which toString returns as its text.
 */
package wizard.config;

class PageStep {
	PageStep(int step, String name) {
		this.step = step;
		this.name = name;
	}
	
	String name = "";
	
	int step;
	
	public String toString() {
		return name;
	}
}
