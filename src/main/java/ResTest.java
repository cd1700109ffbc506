/**
 * Empty public class; it declares no fields, constructors or methods.
 */
public class ResTest
{
}
