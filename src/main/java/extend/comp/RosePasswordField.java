package extend.comp;

import com.oblenia.swing.RPasswordField;

/**
 * The console's password field: the component library's RPasswordField (length limit, no copy
 * or cut).
 */
public class RosePasswordField extends RPasswordField {

	private static final long serialVersionUID = 1L;

	public RosePasswordField() {
		super();
	}
}
