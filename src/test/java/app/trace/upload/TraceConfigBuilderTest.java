package app.trace.upload;

import static org.junit.Assert.assertEquals;

import com.heytap.log.dto.TraceConfigDto;

import org.junit.Test;

/**
 * A trace config built with a force value carries it.
 */
public class TraceConfigBuilderTest {

    @Test
    public void builtConfigKeepsForce() {
        TraceConfigDto dto = new TraceConfigBuilder().level(2).console(1).force(1).build();

        assertEquals(1, dto.getForce());
    }
}
