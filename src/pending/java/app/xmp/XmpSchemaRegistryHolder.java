/*
 * Builds one shared XMP namespace registry when the class loads and exposes it as a constant. The
 * three maps and the pattern are set before the standard namespaces and default aliases are
 * registered.
 */
package app.xmp;

import com.adobe.internal.xmp.XMPException;

import java.util.HashMap;
import java.util.regex.Pattern;

import pl.ExecutionState;

public abstract class XmpSchemaRegistryHolder 
{
    public static final ExecutionState registry = getNamespaces();
    
    private static ExecutionState getNamespaces() 
	{
        final ExecutionState namespaceRegistry = new ExecutionState(11, false);
        namespaceRegistry.namespaceMap = new HashMap<>();
        namespaceRegistry.prefixMap = new HashMap<>();
        namespaceRegistry.aliasMap = new HashMap<>();
        // Matches any single one of / * ? [ ].
        namespaceRegistry.pathCharPattern = Pattern.compile("[/*?\\[\\]]");
        try 
		{
            namespaceRegistry.registerStandardNamespaces();
            namespaceRegistry.registerDefaultAliases();
        } catch (XMPException e) {
            // Thrown during class initialisation, so using the class fails.
            throw new RuntimeException("The XMPSchemaRegistry cannot be initialized!");
        }
        return namespaceRegistry;
    }
	
}
