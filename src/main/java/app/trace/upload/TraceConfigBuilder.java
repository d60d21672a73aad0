/*
 * Fluent builder whose chained setters collect console, level and force and copy them onto a new
 * TraceConfigDto.
 */
package app.trace.upload;

import com.heytap.log.dto.TraceConfigDto;

public class TraceConfigBuilder {

    /**
     * Each field stays 0 until its setter is called.
     */
    private int console;
    private int level;
    private int force;

    /**
     * build copies level, console and force onto a new dto.
     */
    public TraceConfigDto build() {
        TraceConfigDto dto = new TraceConfigDto();
        dto.setLevel(this.level);
        dto.setConsole(this.console);
        dto.setForce(this.force);
        return dto;
    }

    public TraceConfigBuilder console(int console) {
        this.console = console;
        return this;
    }

    public TraceConfigBuilder level(int level) {
        this.level = level;
        return this;
    }

    public TraceConfigBuilder force(int force) {
        this.force = force;
        return this;
    }
}
