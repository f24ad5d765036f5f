/*
 * Checks the kernel from outside. One test starts it as a separate JVM and reaches it through
 * CORBA, using the IOR it writes to a file. The other runs FederationExecution.main with standard
 * output captured and looks for the FOM dump in it.
 */
package priritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import RTIcap.RTIambassador1;
import RTIcap.RTIambassador1Helper;

import edu.BaseFedAmb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;

import npacrti.RTIKernelInterface;
import npacrti.RTIKernelInterfaceHelper;

import org.junit.Test;
import org.omg.CORBA.ORB;

public class RTIKernelTest {

    /** The kernel started as its own process answers a client that read its IOR. */
    @Test
    public void kernelServesClientsOverCorba() throws Exception {
        File ior = File.createTempFile("kernel", ".ior");
        // The temp file is deleted at once, so that its later existence signals that the kernel
        // has written its IOR there.
        ior.delete();
        ior.deleteOnExit();
        // The child uses the same java binary and class path, serves on the loopback address, and
        // has its output discarded so nothing needs to read it.
        Process kernel = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Dcom.sun.corba.ee.ORBServerHost=127.0.0.1", "-cp", System.getProperty("java.class.path"),
                "priritia.RTIKernel", ior.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Polls at most 300 times, 100 ms apart, about 30 seconds in all, until the file
            // exists and ends in a newline; that newline is taken as the mark of a complete IOR.
            for (int i = 0; i < 300 && !(ior.exists() && Files.readString(ior.toPath()).endsWith("\n")); i++)
                Thread.sleep(100);
            Properties p = new Properties();
            // The client ORB gets the same host, so the federate ambassador it serves below is
            // reachable on loopback too.
            p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
            ORB orb = ORB.init(new String[0], p);
            RTIKernelInterface k = RTIKernelInterfaceHelper.narrow(
                    orb.string_to_object(Files.readString(ior.toPath()).trim()));
            assertEquals("RTI Kernel 0.0.1 for spec HLA 1.3 ", k.getVersion());
            RTIambassador1 amb = RTIambassador1Helper.narrow(k.createRTIAmbassador());
            amb.createFederationExecution("HelloWorld", "HelloWorld.fed");
            BaseFedAmb fa = new BaseFedAmb() {
            };
            // connect makes the ORB serve fa, so it can be passed by reference to the remote join.
            orb.connect(fa);
            assertEquals(1, amb.joinFederationExecution("A", "HelloWorld", fa));
            assertEquals(10, amb.getObjectClassHandle("Country"));
            assertEquals(2, k.getRTIServices("HelloWorld").getAttributeHandle("Population", (short) 10));
        } finally {
            // Runs even when an assertion fails, so the kernel process does not outlive the test.
            kernel.destroy();
        }
    }

    /** The main dumps the HelloWorld FOM and ends. */
    @Test
    public void mainDumpsHelloWorld() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // main prints to System.out, so output goes to an autoflushing buffer and is restored in
        // finally.
        System.setOut(new PrintStream(buf, true));
        try {
            FederationExecution.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String dump = buf.toString();
        for (String s : new String[] {"Name : objectRoot.Manager.Federate\n Object Class Id   : 1\n",
                "Name : objectRoot.Manager.Federation\n Object Class Id   : 2\n",
                "Name : objectRoot.Country\n Object Class Id   : 10\n", "Name\n", "Population\n",
                "interactionRoot.Communication\n", "Message\n"})
            assertTrue(s, dump.contains(s));
        assertTrue(dump.endsWith("--- DONE ---\n"));
    }
}
